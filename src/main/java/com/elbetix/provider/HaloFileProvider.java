package com.elbetix.provider;

import androidx.core.content.FileProvider;

/**
 * Declares no members; behavior is inherited entirely from FileProvider.
 */
public class HaloFileProvider extends FileProvider {
}
