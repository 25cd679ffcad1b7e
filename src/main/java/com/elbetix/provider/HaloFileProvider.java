package com.elbetix.provider;

import content.BaseFileProvider;

/**
 * Declares no members; behavior is inherited entirely from BaseFileProvider.
 */
public class HaloFileProvider extends BaseFileProvider {
}
