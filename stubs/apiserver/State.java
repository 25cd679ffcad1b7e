// Stand-in for the app's API server (part of the local replacement server in stubs/apiserver):
// the server's state. Everything lives in memory maps; when a state file is given, the whole
// state is read from it at start and written back (a JSON snapshot through Gson) after every
// request that changed something. The catalogs (gifts, products, props, magic props) are seeded once into a
// fresh state and can then be changed like everything else.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class State {

    static final class User {
        int uid;
        int showid;
        String phone;
        String nationCode;
        String password;
        /** Third-party account key, e.g. "fb12345" or "tiktok:<code owner>". */
        String account;
        String nickname;
        String avatar = "";
        String cover = "";
        String intro = "";
        String email = "";
        String birthday = "";
        String location = "";
        int gender;
        long regTime;
        /** Coins spent on gifts and purchases. */
        long money;
        /** Earned from gifts received; exchangeable for coins or withdrawn. */
        long diamond;
        long goldingot;
        /** Sum of what the user spent: the wealth value and grade come from it. */
        long wealth;
        /** Sum of what the user received as an anchor. */
        long charm;
        String loginToken;
        String imPassword;
        String roomPassword;
        int vip;
        long vipUntil;
        int vehicle;
        int avatarFrame;
        String exchangePassword;
        String inviteCode;
        int invitedBy;
        long promotionEarning;
        long promotionCollected;
        long promotionCollectedCoins;
        boolean messagePush = true;
        Set<Integer> pushOffRooms = new LinkedHashSet<>();
        Map<String, Integer> bag = new LinkedHashMap<>();
        Set<Integer> vehicles = new LinkedHashSet<>();
        Set<Integer> avatarFrames = new LinkedHashSet<>();
        List<Medal> medals = new ArrayList<>();
        Map<Integer, Long> props = new LinkedHashMap<>();
        List<Photo> photos = new ArrayList<>();
        List<Integer> viewHistory = new ArrayList<>();
        Map<String, String> fields = new LinkedHashMap<>();
        boolean deleted;
        /** The room tool box's poster switch (users/{uid}/roomPosterSwitch flag), given back at login. */
        int roomPosterDisplay = 1;
        /** 1 once the vehicle for binding the phone, or the e-mail, has been taken (deliver/bind/phone|email/vehicle). */
        int phoneVehicle;
        int emailVehicle;
        /** The chat bubble picked in rooms (yrooms/bubble id), one of the user's VIP bubbles; 0 none. */
        int bubble;
        /** A signed anchor: the "Me" page's sign status is "1" and the wallet adds its recharge tab. */
        boolean signed;
        /** Fly-screen messages the user still sends free, before each costs the prop's price (the room's hint starts at 3). */
        int flyScreenFree = 3;
    }

    static final class Photo {
        int rid;
        String url;
        String note;
        long time;
        Set<Integer> praisedBy = new LinkedHashSet<>();
    }

    /** A medal a user has earned (the medals page), until a time; a worn one shows on the user's medal row. */
    static final class Medal {
        int medalId;
        String name;
        long until;
        boolean worn;
    }

    static final class Comment {
        int cid;
        int rid;
        int uid;
        int toUid;
        String text;
        long time;
    }

    static final class Session {
        String token;
        int uid;
        long expires;
        String userAgent;
    }

    static final class SmsCode {
        String phone;
        String nationCode;
        String code;
        int random;
        long expires;
        int attempts;
        boolean checked;
    }

    static final class Room {
        int roomid;
        int uid;
        int liveStatus;
        long liveSince;
        String greeting = "";
        String tag = "";
        String location = "";
        int category;
        int roomType;
        int showType;
        boolean pushing;
        String password;
        int ticketPrice;
        long heat;
        String backdrop = "";
        Set<Integer> members = new LinkedHashSet<>();
        Set<Integer> managers = new LinkedHashSet<>();
        Set<Integer> silenced = new LinkedHashSet<>();
        Set<Integer> kicked = new LinkedHashSet<>();
        Set<Integer> ticketHolders = new LinkedHashSet<>();
        /** Wrong passwords given for the room, by user (Router.PASSWORD_TRIES of them close it to the user). */
        Map<Integer, Integer> wrongPasswords = new LinkedHashMap<>();
        Map<Integer, Integer> seats = new LinkedHashMap<>();
        List<Integer> seatApplies = new ArrayList<>();
        Map<Integer, Long> wards = new LinkedHashMap<>();
        long pkId;
        /** The owner's prop laid over the room (yrooms/{id}/add/decoration); null when none. */
        Decoration decoration;
        /** The anchor's beauty settings (yrooms/{id}/anchorBeautyParam); null until sent. */
        JsonObject beautyParams;
    }

    /** A room's decoration: the prop image, its kind, where it sits (fractions of the view) and its text. */
    static final class Decoration {
        String imgUrl;
        int type;
        double x;
        double y;
        String text;
    }

    /** An activity poster shown in the rooms: its picture, its page and the web banner it may have. */
    static final class Poster {
        String image;
        String ref_html;
        String ref_banner_html;
    }

    /** A red packet a user sent in a room: coins split into num packets; grabbers get them. */
    static final class RedPacket {
        long id;
        int roomid;
        int uid;
        int total;
        int num;
        long time;
        List<Integer> grabbers = new ArrayList<>();
    }

    /** One movement of value: gifts, purchases, recharges, exchanges, withdrawals. */
    static final class Entry {
        long id;
        long time;
        String kind;
        int from;
        int to;
        int roomid;
        int itemId;
        int num;
        long amount;
        String currency;
    }

    static final class Order {
        String orderId;
        int uid;
        String productId;
        long coins;
        String price;
        String channel;
        boolean paid;
        String purchaseToken;
        long time;
    }

    static final class Pk {
        long pkId;
        int fromRoom;
        int toRoom;
        int fromUid;
        int toUid;
        /** 0 invited, 5 accepted (waiting for the inviter to start), 1 running, 2 punishing, 3 closed, 4 refused or withdrawn. */
        int status;
        int pkType;
        int seconds;
        long created;
        long started;
        long fromMoney;
        long toMoney;
        int winnerRoom;
        /** A single PK (pkType 1): when its result phase began, and the room asking for another PK (0 none). */
        long ended;
        int applyRoom;
        /** The anchor who ended the PK early (0: it ran out). */
        int operateUid;
    }

    /** A recorded live show that can be played back; made when the anchor stops the show. */
    static final class Replay {
        int id;
        int roomid;
        int uid;
        String greeting;
        long start;
        long end;
        int visitCount;
    }

    /** A tracker rule: whether events of this category, page and action are recorded. */
    static final class TrackRule {
        int id;
        String category;
        String page;
        String action;
        boolean enabled;
        int priority;
    }

    static final class Withdraw {
        long id;
        int uid;
        long diamond;
        /** What the diamonds were worth in USD. */
        double amount;
        String account;
        int withdrawType;
        int countryId;
        String state;
        long time;
    }

    static final class Feedback {
        int uid;
        String text;
        String version;
        long time;
    }

    static final class Upload {
        String name;
        String kind;
        int uid;
        long size;
        long time;
    }

    static final class Gift {
        int giftid;
        String name;
        int price;
        String url;
        String category;
        int type;
    }

    static final class Product {
        String productId;
        String iapProductId;
        long coin;
        String price;
        String currency;
        int displayOrder;
    }

    static final class Prop {
        int id;
        String kind;
        String name;
        int price;
        int days;
        String icon;
    }

    /** An anchor's magic prop (yrooms/magics), under its tag: its package name, subcategory and whether it takes a text. */
    static final class Magic {
        String tag;
        String name;
        int subcategory;
        int selfSetting;
    }

    int nextUid = 10001;
    /** The customer-service account (Router.serviceAccount); 0 until made. */
    int serviceUid;
    long nextId = 1;
    Map<Integer, User> users = new LinkedHashMap<>();
    Map<String, Session> sessions = new HashMap<>();
    Map<String, List<SmsCode>> sms = new HashMap<>();
    /** Tokens a test handed in for third-party sign-in: token -> provider account. */
    Map<String, String> oauthTokens = new HashMap<>();
    /** Play purchases a test registered (the ones it gave the billing stand-in): token -> purchase JSON. */
    Map<String, String> purchases = new HashMap<>();
    Map<Integer, Room> rooms = new LinkedHashMap<>();
    Map<Integer, Set<Integer>> follows = new HashMap<>();
    Map<Integer, Set<Integer>> blocks = new HashMap<>();
    Map<Integer, Set<Integer>> recommendLikes = new HashMap<>();
    List<Entry> ledger = new ArrayList<>();
    Map<String, Order> orders = new LinkedHashMap<>();
    Map<Long, Pk> pks = new LinkedHashMap<>();
    List<Withdraw> withdrawals = new ArrayList<>();
    /** The upgrade notice sys/settings hands every client (empty: none), and where the new APK is. */
    String upgradeMsg = "";
    String upgradeUrl = "";
    /** The splash ad sys/settings hands every client (empty image: none): its picture, link and seconds. */
    String splashImage = "";
    String splashLink = "";
    int splashSeconds = 3;
    /** A forced update to this version (empty: none), where its APK is and what changed. */
    String forcedVersion = "";
    String forcedUrl = "";
    String forcedLog = "";
    List<Feedback> feedback = new ArrayList<>();
    List<Upload> uploads = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<String> trackerBatches = new ArrayList<>();
    Map<Integer, Integer> userLanguages = new HashMap<>();
    List<Gift> gifts = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<Prop> props = new ArrayList<>();
    List<Magic> magics = new ArrayList<>();
    List<Replay> replays = new ArrayList<>();
    List<RedPacket> redPackets = new ArrayList<>();
    /** Third-party games being played: the game token third/party/game/start gave -> the player. */
    Map<String, Integer> gameTokens = new HashMap<>();
    /** The tracker's batch size and rules (analytics/setting); a test's hook may change them. */
    int trackThreshold = 50;
    List<TrackRule> trackRules = new ArrayList<>();
    /** The activity posters the rooms show (yrooms/posters/{id}); a test's hook sets them. */
    List<Poster> posters = new ArrayList<>();
    int resourceVersion = 1;

    long newId() {
        return nextId++;
    }

    // ------------------------------------------------------------------ snapshot

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    static State load(Path file) throws IOException {
        State s = null;
        if (file != null && Files.isRegularFile(file)) {
            s = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), State.class);
        }
        if (s == null) {
            s = new State();
        }
        if (s.gifts.isEmpty()) {
            s.seedCatalog();
        }
        return s;
    }

    synchronized void save(Path file) throws IOException {
        if (file == null) {
            return;
        }
        Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
        Files.writeString(tmp, GSON.toJson(this), StandardCharsets.UTF_8);
        Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    String toJson() {
        return GSON.toJson(this);
    }

    /** The catalogs a fresh server starts with; images are served under /static/. */
    private void seedCatalog() {
        String[][] gifts = {
                {"1", "Rose", "1", "0"}, {"2", "Heart", "10", "0"}, {"3", "Kiss", "50", "0"},
                {"4", "Crown", "100", "1"}, {"5", "Car", "500", "1"}, {"6", "Rocket", "1000", "1"},
                {"7", "Castle", "5000", "2"}, {"8", "Yacht", "10000", "2"}};
        for (String[] g : gifts) {
            Gift gift = new Gift();
            gift.giftid = Integer.parseInt(g[0]);
            gift.name = g[1];
            gift.price = Integer.parseInt(g[2]);
            gift.url = "static/gift/" + g[0] + ".png";
            gift.category = g[3];
            gift.type = 1;
            this.gifts.add(gift);
        }
        long[][] products = {{60, 99}, {300, 499}, {980, 1499}, {1980, 2999}, {6480, 9999}};
        int order = 1;
        for (long[] p : products) {
            Product product = new Product();
            product.productId = String.valueOf(order);
            product.iapProductId = "coins." + p[0];
            product.coin = p[0];
            product.price = String.format("%d.%02d", p[1] / 100, p[1] % 100);
            product.currency = "USD";
            product.displayOrder = order++;
            this.products.add(product);
        }
        Object[][] props = {
                {101, "vehicle", "Scooter", 300, 30}, {102, "vehicle", "Sports car", 3000, 30},
                {201, "frame", "Silver frame", 200, 30}, {202, "frame", "Gold frame", 2000, 30},
                {301, "vip", "VIP 1", 1000, 30}, {302, "vip", "VIP 2", 5000, 30}, {303, "vip", "VIP 3", 20000, 30},
                {401, "ward", "Guard", 3000, 30}, {402, "ward", "Gold guard", 10000, 30},
                {501, "prop", "Fly screen", 100, 1}, {502, "prop", "Room ticket", 50, 1},
                {600, "backdrop", "Stage", 0, 0},
                {601, "backdrop", "Night sky", 500, 30},
                {701, "diamond", "Exchange 100 diamonds", 100, 0}, {702, "diamond", "Exchange 1000 diamonds", 1000, 0}};
        for (Object[] p : props) {
            Prop prop = new Prop();
            prop.id = (Integer) p[0];
            prop.kind = (String) p[1];
            prop.name = (String) p[2];
            prop.price = (Integer) p[3];
            prop.days = (Integer) p[4];
            prop.icon = "static/prop/" + prop.id + ".png";
            this.props.add(prop);
        }
        // drop props (subcategory 1, the room's decoration; selfSetting 1 takes a text) and face props (2, for the effect engine)
        Object[][] magics = {{"Props", "heart", 1, 1}, {"Props", "star", 1, 0}, {"Faces", "cat", 2, 0}};
        for (Object[] m : magics) {
            Magic magic = new Magic();
            magic.tag = (String) m[0];
            magic.name = (String) m[1];
            magic.subcategory = (Integer) m[2];
            magic.selfSetting = (Integer) m[3];
            this.magics.add(magic);
        }
    }
}
