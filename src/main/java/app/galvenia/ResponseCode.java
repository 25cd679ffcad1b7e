/*
 * The six outcome categories an ApiResponse can report.
 */
package app.galvenia;

@SuppressWarnings("EnumDeclarationSeparation")
public enum ResponseCode {
    SUCCESS,
    CANCEL,
    NETWORK_ERROR,
    SERVER_ERROR,
    AUTHENTICATION_AGENT_ERROR,
    INTERNAL_ERROR,
}
