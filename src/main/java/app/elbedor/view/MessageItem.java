package app.elbedor.view;

/**
 * One flying message of the room (a bullet across the screen): its text and subtitle, the picture
 * files of its backgrounds, and the style that picks the view it flies in.
 */
public final class MessageItem {
    public CharSequence text;
    public CharSequence subtitle;
    /** Badge picture url. */
    public String imageUrl;
    /** 3 and 10 pick a background view; other values the picture view. */
    public int style;
    public int uid;
    public int subtype;
    /** A picture file shown instead (the text view). */
    public String imagePath;
    public String avatarPath;
    public String bubbleBgPath;
    public String subtitleBgPath;
    public String bgPath;
    /** Text and extra data of a message built from a raw reply. */
    public String content;
    public String extra;
}
