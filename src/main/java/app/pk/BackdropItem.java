package app.pk;

/**
 * One room backdrop (theme image) of the backdrop picker, as the theme list and the buy replies
 * give it: ids, names, pictures and sound, price and stock, and whether the room owns and uses it.
 * selected and purchased are 1 or 0.
 */
public class BackdropItem {
    public int id;
    public String title;
    public String url;
    public String bigUrl;
    public String imageUrl;
    public String audioUrl;
    public int price;
    public int stock;
    public int remaining;
    public int badgeCount;
    public int quantity;
    public int remainDays;
    public int status;
    public int selected;
    public int purchased;
}
