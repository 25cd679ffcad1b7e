/*
 * Enumerates the two browser host kinds that other code can tell apart.
 */
package app.browser;

public enum BrowserKind {
    ChromeTab,
    TikTokApp,
}
