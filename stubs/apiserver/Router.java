// Stand-in for the app's API server (part of the local replacement server in stubs/apiserver):
// the one request router. Each endpoint the app's jobs call reads and changes State and answers
// {"status":{"statuscode","message"},"data":{...}} with the keys the app's parsers read; wrong
// input gets the status codes the app checks (-998 expired session, -91004 bad login token,
// -92023 unknown phone, -300 too little balance, -770 already followed, -94003 wrong exchange
// password, other non-zero codes with a message).
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Router {

    /** A reply with a non-zero status. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final long SESSION_MS = Long.getLong("apiserver.sessionMinutes", 24 * 60) * 60_000L;
    static final long SMS_MS = 5 * 60_000L;
    static final long[] GRADE_SCORES = {0, 100, 500, 2000, 10000, 50000, 200000, 1000000};
    private static final Gson GSON = new Gson();

    private final State s;
    private final Path stateFile;
    private final Path dataDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> lastUidByAgent = new HashMap<>();
    private int port;
    private boolean dirty;
    /** Set by a test hook: every API call then answers -10001 (server upgrade). */
    private boolean maintenance;

    Router(State state, Path stateFile, Path dataDir) {
        this.s = state;
        this.stateFile = stateFile;
        this.dataDir = dataDir;
    }

    void setPort(int port) {
        this.port = port;
    }

    String base() {
        return "http://127.0.0.1:" + port + "/";
    }

    void saveNow() {
        synchronized (s) {
            try {
                s.save(stateFile);
                dirty = false;
            } catch (IOException e) {
                System.err.println("apiserver: state not saved: " + e);
            }
        }
    }

    // ------------------------------------------------------------------ entry

    String route(ApiServer.Request req) {
        synchronized (s) {
            String out;
            try {
                for (State.Pk pk : s.pks.values()) {
                    if (pk.status == 1 && System.currentTimeMillis() - pk.started > pk.seconds * 1000L) {
                        closePk(pk);
                    }
                }
                resolveSession(req);
                Object reply = dispatch(req);
                if (reply instanceof String) {
                    out = (String) reply;
                } else {
                    out = envelope(0, "", reply == null ? new JsonObject() : (JsonObject) reply);
                }
            } catch (Fail f) {
                out = envelope(f.code, f.getMessage(), new JsonObject());
            } catch (IOException | RuntimeException e) {
                out = envelope(-1, "bad request: " + e, new JsonObject());
            }
            if (dirty && stateFile != null) {
                saveNow();
            }
            return out;
        }
    }

    private static String envelope(int code, String message, JsonObject data) {
        JsonObject status = new JsonObject();
        status.addProperty("statuscode", code);
        status.addProperty("message", message == null ? "" : message);
        JsonObject root = new JsonObject();
        root.add("status", status);
        root.add("data", data);
        return root.toString();
    }

    /** Finds the user from accessToken, loginToken or sessionid; serv URLs carry none of these. */
    private void resolveSession(ApiServer.Request req) {
        String token = req.query.get("accessToken");
        if (empty(token)) {
            token = req.param("sessionid");
        }
        if (!empty(token)) {
            State.Session session = s.sessions.get(token);
            if (session != null && session.expires > System.currentTimeMillis() && s.users.containsKey(session.uid)) {
                req.user = s.users.get(session.uid);
                session.userAgent = req.userAgent;
                lastUidByAgent.put(req.userAgent, session.uid);
            } else {
                req.expired = true;
            }
            return;
        }
        String loginToken = req.query.get("loginToken");
        if (!empty(loginToken)) {
            req.user = byLoginToken(loginToken);
            return;
        }
        // A serv URL has no token: the client is the one last seen with this User-Agent.
        Integer uid = lastUidByAgent.get(req.userAgent);
        if (uid != null) {
            req.user = s.users.get(uid);
        }
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty() || "null".equals(v);
    }

    private State.User me(ApiServer.Request req) {
        if (req.user == null || req.user.deleted) {
            throw new Fail(-998, req.expired ? "session expired" : "not signed in");
        }
        return req.user;
    }

    /** The signed-in user, who must be the one the path names. */
    private State.User self(ApiServer.Request req, int uid) {
        State.User u = me(req);
        if (u.uid != uid) {
            throw new Fail(-1, "not your account");
        }
        return u;
    }

    private State.User user(int uid) {
        State.User u = s.users.get(uid);
        if (u == null || u.deleted) {
            throw new Fail(-404, "unknown user " + uid);
        }
        return u;
    }

    private State.Room room(int roomid) {
        State.Room r = s.rooms.get(roomid);
        if (r == null) {
            // Every user has a room whose id is the uid; it is made on first use.
            State.User owner = user(roomid);
            r = new State.Room();
            r.roomid = owner.uid;
            r.uid = owner.uid;
            s.rooms.put(r.roomid, r);
            dirty = true;
        }
        return r;
    }

    // ------------------------------------------------------------------ routing

    private static final Pattern NUM = Pattern.compile("-?\\d+");

    private Object dispatch(ApiServer.Request req) throws IOException {
        String p = req.path;
        String[] seg = p.split("/");
        if (p.startsWith("stub/")) {
            return testHook(req, seg);
        }
        if (maintenance) {
            throw new Fail(-10001, "the server is being upgraded");
        }
        if (p.equals("internal/xmpp/request")) {
            return xmppRequest(req);
        }
        if (p.equals("internal/xmpp/auth")) {
            return xmppAuth(req);
        }
        // Routes of the app's API client that no screen calls answer -404 "not served".
        switch (p) {
            // ---- login, session and account
            case "users/login/mobile/pass": return loginPassword(req);
            case "users/login/mobile": return loginSms(req);
            case "users/login/auto": return loginAuto(req);
            case "users/login/facebook":
            case "users/login/google":
            case "users/login/line": return loginThirdParty(req, seg[2]);
            case "users/login/tiktok": return loginTiktok(req);
            case "users/login": return logout(req);
            case "users/login/method/status": return loginMethods();
            case "users/smscode/send":
            case "users/smscode/for/change/password": return sendSms(req);
            case "users/smscode/check": return checkSms(req);
            case "users/change/password/by/smscode": return changePasswordBySms(req);
            case "users/customer/casual": return casualUser(req);
            case "serv_bindmobile.php": return bindMobile(req);
            case "serv_verifyaccount.php": return verifyAccount(req);
            case "yrooms/impwd": return obj("str", imPassword(me(req)));
            case "yrooms/ofpwd": return obj("str", roomPassword(me(req)));
            // ---- config, resources, logs
            case "sys/settings": return settings();
            case "sys/md5": return obj("md5_info", obj("resource", String.valueOf(s.resourceVersion)));
            // the emoji codes the home screen loads from the address of systemEnmojiJsonUrl
            case "sys/emoji": return obj("emoji", arr("U+1F600", "U+1F602", "U+1F60D", "U+1F44D"));
            case "sys/activate": throw new Fail(-404, "not served: " + p);
            case "sys/app/update/version": return obj("newestVersion", s.forcedVersion, "downloadUrl", s.forcedUrl,
                    "forceUpdate", !s.forcedVersion.isEmpty(), "updateLog", s.forcedLog);
            case "serv_syssetup.php": return obj("appver", "", "appurl", "", "is_new_android", 0, "global_gamehall_status", 0);
            case "sys/feedback": return feedback(req);
            case "resource/version": return obj("version", s.resourceVersion);
            case "users/setting": return userSetting(req);
            case "analytics/setting": return obj("entities", arr(obj("threshold", s.trackThreshold, "rules", s.trackRules)));
            case "analytics/logs": return trackerLogs(req);
            case "analytics/files":
            case "sys/uploadErrorLog": return storeUpload(req, p.startsWith("sys") ? "errorlog" : "tracker");
            case "test.json": return obj("urls", arr("127.0.0.1"));
            case "homepage/user/languages": return languages(req);
            case "users/extendibleFunction/SAVE_USER_INFO": return saveUserInfo(req);
            case "users/hobbies": throw new Fail(-404, "not served: " + p);
            case "ygames/warning/popup": return obj("popup", false);
            // ---- hall, lists, search
            case "homepage/alltags": return allTags();
            case "homepage/online/follow/anchor": return obj("rooms", roomCards(liveFollowedRooms(me(req))));
            case "posters/hot": return obj("posters", new JsonArray(), "hotposters", new JsonArray());
            case "yrooms/viewHistory": return viewHistory(req);
            case "yrooms/search":
            case "yrooms/search/ref": return search(req);
            case "yrooms/preEnter": {
                // The video area asks again for the stream it is to play: its address and whether it is live.
                State.Room r = room(req.intParam("roomid", 0));
                return obj("live_status", liveStatus(r), "media_url_app", streamUrl(r));
            }
            case "user/promotion/find/recommend/anchor": return recommendAnchors(req);
            case "user/promotion/like/recommend/anchor": return likeAnchor(req, true);
            case "user/promotion/unlike/recommend/anchor": return likeAnchor(req, false);
            case "user/promotion/recommend/anchor/invite": return inviteToRoom(req, req.intParam("userUid", 0), req.intParam("roomId", 0));
            case "yrooms/approve": {
                // The anchor may go live: the reply names the anchor's own room (its id is the uid) and its backdrop.
                State.User u = me(req);
                return obj("success", true, "roomid", room(u.uid).roomid, "param_quality", "", "big_avatar", url(u.avatar),
                        "signAnchor", 0, "backdropId", s.props.stream().filter(b -> b.icon.equals(room(u.uid).backdrop))
                                .mapToInt(b -> b.id).findFirst().orElse(0), "bigAvatarCheckStatus", "", "checkBigAvatar", "");
            }
            case "yrooms/bubble": return bubbles(req);
            case "yrooms/backdrop": return selectBackdrop(req);
            // the anchor's magic props by tag (State.magics)
            case "yrooms/magics": return magics();
            case "yrooms/check/security/room/password": return checkRoomPassword(req);
            case "yrooms/buy/security/room/ticket": return buyRoomTicket(req);
            case "yrooms/clean/security/room/setting": return roomSecurity(req, false);
            case "yrooms/add/security/room/setting": return roomSecurity(req, true);
            case "serv_interact_shall.php": return roomAction(req, req.intParam("roomid", 0), req.param("action", ""));
            case "users/add/following/anchors": return followMany(req);
            case "serv_user_attention.php": return obj("users", friendList(following(me(req).uid), me(req)));
            case "serv_getinteractusers.php": return friendsPage(req, fans(req.intParam("fuid", me(req).uid)), "list");
            case "users/canSendPrivateMessage": return canSendPrivate(req);
            // ---- gifts, props, mall, VIP
            case "yrooms/gifts/bag": return bag(req);
            case "serv_givegifts.php": return giveGifts(req);
            case "serv_getusergifts.php": return userGifts(req);
            case "serv_getsysgifts.php": return sysGifts(me(req));
            case "serv_getprops.php": return propsOf(req);
            case "serv_buyprop.php": return buyProp(req, req.intParam("admin_pid", 0));
            case "serv_applyprop.php": return applyProp(req);
            case "mall/buy/avatar/frame":
            case "mall/buyvehicle":
            case "mall/buyvip": return buyProp(req, req.intParam("adminPropId", 0));
            case "mall/vehicles": return obj("vehicles", propList(req.user, "vehicle"));
            case "users/avatar/frames": return useAvatarFrame(req);
            case "serv_getvipdetail.php": return vipDetail(req);
            case "serv_buy_vip.php": return buyVipProduct(req, req.intParam("product_id", 0));
            case "serv_vip_exchange_gold.php": return vipExchangeGold(req);
            case "serv_rewardhalltaskext.php": throw new Fail(-404, "not served: " + p);
            // ---- profile, albums, media
            case "users/avatar":
            case "users/cover":
            case "users/photo":
            case "users/msgImage":
            case "video/uploadMsgVideo": return upload(req, seg[seg.length - 1]);
            case "serv_get_achievement_profile.php": return achievements(user(req.intParam("fuid", me(req).uid)));
            case "albums": return albums(req);
            case "albums/praise": return praise(req);
            case "albums/album": return deletePhoto(req);
            case "albums/comment": return albumComment(req);
            case "serv_user_comment_lists.php": return obj("comments", commentsOf(me(req).uid, -1));
            case "serv_updateactintro.php": return updateIntro(req);
            // ---- ranks
            case "rankings/metadata": return rankMetadata();
            case "users/fansrank/metadata": return fansRankMetadata(req);
            case "armyservice/armygroupmemberinfo/getarmygroupcontribution.do":
            case "armyservice/armyGropuActivity/getPostersByStatusAndType.do":
            case "armyservice/custarmygrouprank/getarmyrank.do": throw new Fail(-404, "not served: " + p);
            // ---- recharge, wallet, withdraw
            case "pay/products/google": return googleProducts();
            case "pay/google": return createOrder(req, "google");
            case "pay/google/iap":
            case "pay/google/consume": return consumePurchase(req);
            case "pay/first/message": return obj("message", "", "show", false);
            case "pay/diamond/exchange": return req.method.equals("GET") ? diamondExchangeInfo(me(req)) : exchangeDiamond(req);
            case "serv_order.php": return createOrder(req, "order");
            case "serv_android_recharge.php": return createOrder(req, "web");
            case "serv_get_androidrecharge_result.php": return rechargeResult(req);
            case "users/exchange/diamond/record": return exchangeRecords(req);
            case "users/check/exchange/password": return checkExchangePassword(req);
            case "users/update/exchange/password":
            case "users/add/exchange/password": return setExchangePassword(req);
            case "users/withdraw/config": return withdrawConfig(req);
            case "users/withdraw/money/detail": return withdrawDetail(me(req));
            case "users/withdraw/apply": return withdrawApply(req);
            case "users/withdraw/records": return withdrawRecords(req);
            case "users/withdraw/required/fields": return withdrawFields(req);
            // ---- invites, promotion
            case "user/promotion/baseinfo": return promotionInfo(req);
            case "user/promotion/earning/collect": return collectEarning(req);
            case "user/promotion/collect/earning/record":
            case "user/promotion/earning/record": return earningRecords(req, p.contains("collect"));
            case "user/promotion/code/gen": return obj("invitationCode", inviteCode(me(req)));
            case "user/promotion/code/bind": return bindInviteCode(req);
            // the coin reward (BindInviteCodeListActivity): the share of the invitees' spending
            case "user/promotion/code/users": return obj("users", friendList(invitedUsers(me(req)), req.user), "rewardCoins", earned(me(req), false));
            // ---- PK
            case "gamew/pk/invited/operate": return pkOperate(req);
            case "gamew/pk/cancel": return pkCancel(req);
            case "gamew/pk/invited/online/update": throw new Fail(-404, "not served: " + p);
            case "gamew/pk/invited/display": return pkDisplay(req);
            case "gamew/pk/invited/anchors": return pkAnchors(req);
            // ---- third-party games, audio chat
            case "third/party/game/start":
            case "third/party/game/end": return thirdPartyGame(req, p.endsWith("start"));
            case "audio/chat/accept": return answerAudioChat(req);
            default:
                break;
        }
        return dispatchPattern(req, seg);
    }

    /** Paths with ids in them. */
    private Object dispatchPattern(ApiServer.Request req, String[] seg) throws IOException {
        String p = req.path;
        int n = seg.length;
        if (p.startsWith("resource/") && n == 2) {
            return resources();
        }
        if (seg[0].equals("homepage")) {
            if (n == 3 && seg[1].equals("rooms")) {
                return homeRooms(req, Integer.parseInt(seg[2]));
            }
            if (n == 4 && seg[1].equals("rooms") && seg[2].equals("region")) {
                // the hall's region page (tag 11): the live rooms of one area's anchors; area 0 all of them
                int area = parseInt(seg[3]);
                List<State.Room> rooms = liveRooms(0);
                rooms.removeIf(r -> area != 0 && regionOf(s.users.get(r.uid)) != area);
                return obj("rooms", page(rooms, start(req), count(req), this::roomCard), "posters", new JsonArray(), "msg", "");
            }
            if (n == 3 && seg[1].equals("themerooms")) {
                return obj("rooms", roomCards(liveRooms(0)), "posters", new JsonArray(), "msg", "");
            }
            if (n == 4 && seg[1].equals("user") && seg[2].equals("languages")) {
                State.User u = me(req);
                s.userLanguages.put(u.uid, parseInt(seg[3]));
                dirty = true;
                // the live anchors the user doesn't follow yet, offered to follow (followAnchors)
                JsonArray anchors = new JsonArray();
                Set<Integer> followed = following(u.uid);
                for (State.Room r : liveRooms(u.uid)) {
                    if (!followed.contains(r.uid)) {
                        State.User a = s.users.get(r.uid);
                        anchors.add(obj("uid", a.uid, "nickname", a.nickname, "avatar", url(a.avatar), "followerNum", fans(a.uid).size()));
                    }
                }
                return anchors.size() == 0 ? obj("success", true) : obj("success", true, "followAnchors", obj("anchors", anchors));
            }
        }
        if (seg[0].equals("users") && n >= 2) {
            if (n == 4 && seg[1].equals("pcoftoken")) {
                JsonObject e = obj("token", roomPassword(user(parseInt(seg[2]))));
                return obj("entities", arr(e));
            }
            if (n >= 4 && seg[1].equals("delete")) {
                State.User u = me(req);
                // the conditions of deleting (1: met): no diamonds left, and not signed as an anchor
                int moneyCheck = u.diamond == 0 ? 1 : 0;
                int signCheck = u.signed ? 0 : 1;
                if (seg[n - 1].equals("account")) {
                    if (moneyCheck + signCheck < 2) {
                        throw new Fail(-1, "the account cannot be deleted yet");
                    }
                    u.deleted = true;
                    s.sessions.values().removeIf(x -> x.uid == u.uid);
                    dirty = true;
                }
                return obj("success", true, "canDelete", moneyCheck + signCheck == 2, "moneyCheck", moneyCheck, "signCheck", signCheck);
            }
            if (NUM.matcher(seg[1]).matches()) {
                return userPath(req, parseInt(seg[1]), seg);
            }
        }
        if (seg[0].equals("useropp") && n >= 3) {
            return contactInfo(req, seg);
        }
        if (seg[0].equals("yrooms") && n >= 2) {
            if (n >= 3 && seg[1].equals("replay")) {
                return replay(req, seg);
            }
            if (n >= 3 && seg[1].equals("posters")) {
                return obj("take_turn_time", 5, "posters", GSON.toJsonTree(s.posters));
            }
            if (n >= 4 && seg[1].equals("audio")) {
                return audioRoom(req, parseInt(seg[2]), seg);
            }
            if (n == 5 && seg[1].equals("users") && seg[3].equals("backdrop") && seg[4].equals("buy")) {
                return buyBackdrop(req, parseInt(seg[2]));
            }
            if (n == 5 && seg[1].equals("users") && seg[4].equals("buy")) {
                return buyProp(req, parseInt(seg[2]));
            }
            if (n == 4 && seg[1].equals("users") && seg[3].equals("backdrop")) {
                return backdrops(req);
            }
            if (NUM.matcher(seg[1]).matches()) {
                return roomPath(req, parseInt(seg[1]), seg);
            }
        }
        if (seg[0].equals("mall") && n == 3 && seg[1].equals("wardens")) {
            return obj("wards", propList(null, "ward"));
        }
        if (seg[0].equals("pay") && n == 3 && seg[1].equals("channel")) {
            return payChannel(me(req));
        }
        if (seg[0].equals("rankings") && n >= 3) {
            return rankList(req, seg);
        }
        if (seg[0].equals("gamew") && seg[1].equals("pk") && n >= 3) {
            return pkPath(req, Long.parseLong(seg[2]), seg);
        }
        if (seg[0].equals("social") && n == 6) {
            return socialInvite(req, seg[2], parseInt(seg[4]), parseInt(seg[5]));
        }
        if (seg[0].equals("networktest") && n == 3) {
            s.trackerBatches.add("networktest " + seg[2] + " " + req.rawText);
            dirty = true;
            return obj("success", true);
        }
        if (seg[0].equals("rules") && n == 2) {
            return obj("rules", "");
        }
        throw new Fail(-404, "no such endpoint: " + req.method + " " + p);
    }

    private static int parseInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            throw new Fail(-1, "bad id " + v);
        }
    }

    // ------------------------------------------------------------------ JSON helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], toJson(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(toJson(item));
        }
        return a;
    }

    static JsonElement toJson(Object v) {
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        return GSON.toJsonTree(v);
    }

    private static <T> JsonArray page(List<T> all, int start, int count, java.util.function.Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, start); i < all.size() && i < start + count; i++) {
            a.add(f.apply(all.get(i)));
        }
        return a;
    }

    private int start(ApiServer.Request req) {
        return req.intParam("start", req.intParam("startindex", 0));
    }

    private int count(ApiServer.Request req) {
        return req.intParam("count", req.intParam("recordnum", 20));
    }

    // ------------------------------------------------------------------ users and sessions

    private static String normPhone(String phone, String nationCode) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        String nc = nationCode == null ? "" : nationCode.replaceAll("\\D", "");
        if (!nc.isEmpty() && digits.startsWith(nc) && digits.length() > nc.length() + 6) {
            digits = digits.substring(nc.length());
        }
        return digits;
    }

    private State.User byPhone(String phone) {
        for (State.User u : s.users.values()) {
            if (!u.deleted && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private State.User byAccount(String account) {
        for (State.User u : s.users.values()) {
            if (!u.deleted && account.equals(u.account)) {
                return u;
            }
        }
        return null;
    }

    private State.User byLoginToken(String token) {
        for (State.User u : s.users.values()) {
            if (!u.deleted && token.equals(u.loginToken)) {
                return u;
            }
        }
        return null;
    }

    private State.User newUser(String nickname) {
        State.User u = new State.User();
        u.uid = s.nextUid++;
        u.showid = u.uid;
        u.nickname = nickname;
        u.regTime = System.currentTimeMillis();
        u.imPassword = token(12);
        u.roomPassword = token(12);
        s.users.put(u.uid, u);
        dirty = true;
        return u;
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Opens a session; the login token stays until logout. */
    private JsonObject loginReply(State.User u, ApiServer.Request req) {
        State.Session session = new State.Session();
        session.token = token(16);
        session.uid = u.uid;
        session.expires = System.currentTimeMillis() + SESSION_MS;
        session.userAgent = req.userAgent;
        s.sessions.put(session.token, session);
        lastUidByAgent.put(req.userAgent, u.uid);
        if (u.loginToken == null) {
            u.loginToken = token(16);
        }
        dirty = true;
        long regHours = (System.currentTimeMillis() - u.regTime) / 3_600_000L;
        JsonArray recommend = new JsonArray();
        for (State.Room r : liveRooms(u.uid)) {
            State.User a = s.users.get(r.uid);
            if (!following(u.uid).contains(a.uid) && recommend.size() < 6) {
                recommend.add(obj("uid", a.uid, "avatar", url(a.avatar), "nickname", a.nickname, "gender", a.gender));
            }
        }
        return obj("uid", u.uid, "accessToken", session.token, "loginToken", u.loginToken,
                "nickname", u.nickname, "avatar", url(u.avatar), "gender", u.gender, "showid", u.showid,
                "languageId", s.userLanguages.getOrDefault(u.uid, 0), "email", u.email,
                "mobile", u.phone == null ? "" : u.phone, "accountString", u.phone != null ? u.phone : u.account,
                "emailstatus", u.email.isEmpty() ? 0 : 1, "mobilestatus", u.phone == null ? 0 : 1,
                "notificationInterval", 60, "skey", Codec.DEFAULT_KEY, "skyVersion", 0,
                "appVersion", "", "alterpwd", u.password == null ? 0 : 1, "appUrl", "",
                "xmppServer", xmppHost(), "xmppPort", xmppPort(), "client_timeout", 15, "client_retry_times", 1,
                "partner", 0, "intro", u.intro, "photoNum", u.photos.size(), "taskDef", 0,
                "roomposter_display", u.roomPosterDisplay, "pop_senconds", 0, "pop_times", 0, "priv_letter_upload_switch", 1,
                "annoucement", "", "regHours", regHours, "gb_switch", 0, "domainReplace", false,
                "resource_notifinterval", 600, "android_notifinterval", 600, "recommend_users", recommend,
                "fly_screen_words", FLY_SCREEN_WORDS, "fly_screen_alertmessage", FLY_SCREEN_ALERT);
    }

    private Object loginPassword(ApiServer.Request req) {
        String phone = normPhone(req.param("phone"), req.param("nationCode"));
        State.User u = byPhone(phone);
        if (u == null) {
            throw new Fail(-92023, "this phone number is not registered");
        }
        if (u.password == null || !u.password.equals(req.param("password"))) {
            throw new Fail(-92024, "wrong password");
        }
        return loginReply(u, req);
    }

    private State.SmsCode takeSms(String phone, String code) {
        List<State.SmsCode> list = s.sms.get(phone);
        if (list == null || list.isEmpty()) {
            throw new Fail(-92001, "no verification code was sent to this number");
        }
        State.SmsCode last = list.get(list.size() - 1);
        if (last.expires < System.currentTimeMillis()) {
            throw new Fail(-92002, "the verification code has expired");
        }
        if (++last.attempts > 5) {
            throw new Fail(-92003, "too many attempts, request a new code");
        }
        dirty = true;
        if (code == null || !last.code.equals(code.trim())) {
            throw new Fail(-92001, "wrong verification code");
        }
        return last;
    }

    private Object loginSms(ApiServer.Request req) {
        String phone = normPhone(req.param("phone"), req.param("nationCode"));
        State.SmsCode code = takeSms(phone, req.param("smscode"));
        s.sms.get(phone).remove(code);
        State.User u = byPhone(phone);
        if (u == null) {
            u = newUser("user" + phone.substring(Math.max(0, phone.length() - 4)));
            u.phone = phone;
            u.nationCode = req.param("nationCode", "");
        }
        return loginReply(u, req);
    }

    private Object loginAuto(ApiServer.Request req) {
        String token = req.param("loginToken");
        State.User u = empty(token) ? null : byLoginToken(token);
        if (u == null) {
            throw new Fail(-91004, "sign-in expired, please sign in again");
        }
        return loginReply(u, req);
    }

    private Object loginThirdParty(ApiServer.Request req, String provider) {
        String token = req.param("token");
        String account = token == null ? null : s.oauthTokens.get(token);
        String username = req.param("username", "");
        if (account == null || !account.equals(provider + ":" + username)) {
            throw new Fail(-92010, "the " + provider + " sign-in could not be verified");
        }
        State.User u = byAccount(account);
        if (u == null) {
            u = newUser(provider + " user");
            u.account = account;
        }
        return loginReply(u, req);
    }

    /** Which sign-in methods are open: data.entities [{method, valid, title, content}] (all open here). */
    private Object loginMethods() {
        JsonArray entities = new JsonArray();
        for (String m : new String[] {"mobile", "facebook", "google", "line", "tiktok"}) {
            entities.add(obj("method", m, "valid", true, "title", "", "content", ""));
        }
        return obj("loginMethods", arr("mobile", "facebook", "google", "line", "tiktok"), "entities", entities);
    }

    private Object loginTiktok(ApiServer.Request req) {
        String account = s.oauthTokens.get(req.param("code", ""));
        if (account == null || !account.startsWith("tiktok:")) {
            throw new Fail(-92010, "the tiktok sign-in could not be verified");
        }
        s.oauthTokens.remove(req.param("code"));
        State.User u = byAccount(account);
        if (u == null) {
            u = newUser("tiktok user");
            u.account = account;
        }
        return loginReply(u, req);
    }

    private Object logout(ApiServer.Request req) {
        State.User u = req.user;
        if (u != null) {
            u.loginToken = null;
            s.sessions.values().removeIf(x -> x.uid == u.uid);
            lastUidByAgent.values().removeIf(x -> x == u.uid);
            dirty = true;
        }
        return obj("success", true);
    }

    /**
     * This stub sends no text message. It only stores the code in State.sms, and tests read it
     * back through stub/sms/last. On a live server, signing in by SMS code works only because the
     * server delivers the code to the phone.
     */
    private Object sendSms(ApiServer.Request req) {
        String phone = normPhone(req.param("phone", req.param("mobile")), req.param("nationCode"));
        if (phone.length() < 5) {
            throw new Fail(-92004, "invalid phone number");
        }
        State.SmsCode c = newCode(phone, req.param("nationCode", ""));
        return obj("success", true, "random", c.random, "token", String.valueOf(c.random), "expire", SMS_MS / 1000);
    }

    /** A verification code sent to a phone number or, the same way, to an e-mail address. */
    private State.SmsCode newCode(String to, String nationCode) {
        State.SmsCode c = new State.SmsCode();
        c.phone = to;
        c.nationCode = nationCode;
        c.code = String.format("%06d", random.nextInt(1_000_000));
        c.random = 1 + random.nextInt(999_999);
        c.expires = System.currentTimeMillis() + SMS_MS;
        s.sms.computeIfAbsent(to, k -> new ArrayList<>()).add(c);
        dirty = true;
        return c;
    }

    String lastSmsCode(String phone) {
        synchronized (s) {
            List<State.SmsCode> list = s.sms.get(phone.contains("@") ? phone : normPhone(phone, null));
            return list == null || list.isEmpty() ? null : list.get(list.size() - 1).code;
        }
    }

    private Object checkSms(ApiServer.Request req) {
        String phone = normPhone(req.param("phone"), req.param("nationCode"));
        State.SmsCode c = takeSms(phone, req.param("code"));
        c.checked = true;
        return obj("success", true, "token", String.valueOf(c.random));
    }

    private Object changePasswordBySms(ApiServer.Request req) {
        String phone = normPhone(req.param("phone", req.param("mobile")), req.param("nationCode"));
        State.User u = byPhone(phone);
        if (u == null) {
            throw new Fail(-92023, "this phone number is not registered");
        }
        String code = req.param("code", req.param("smscode"));
        State.SmsCode c = code == null ? checkedCode(phone) : takeSms(phone, code);
        s.sms.get(phone).remove(c);
        String pwd = req.param("password", req.param("newPassword"));
        if (empty(pwd)) {
            throw new Fail(-1, "empty password");
        }
        u.password = pwd;
        dirty = true;
        return envelope(0, "Password changed", obj("success", true));
    }

    private State.SmsCode checkedCode(String phone) {
        List<State.SmsCode> list = s.sms.getOrDefault(phone, List.of());
        for (State.SmsCode c : list) {
            if (c.checked && c.expires > System.currentTimeMillis()) {
                return c;
            }
        }
        throw new Fail(-92001, "verify the code first");
    }

    private Object casualUser(ApiServer.Request req) {
        State.User u = newUser("guest");
        u.account = "guest:" + u.uid;
        JsonObject data = loginReply(u, req);
        data.addProperty("openfireServer", xmppHost());
        data.addProperty("openfirePort", xmppPort());
        data.addProperty("openfirePass", u.imPassword);
        return data;
    }

    private Object bindMobile(ApiServer.Request req) {
        State.User u = me(req);
        String phone = normPhone(req.param("mobile", req.param("account")), req.param("nationCode"));
        State.SmsCode c = takeSms(phone, req.param("yz"));
        s.sms.get(phone).remove(c);
        State.User other = byPhone(phone);
        if (other != null && other != u) {
            throw new Fail(-92025, "this phone number is bound to another account");
        }
        u.phone = phone;
        dirty = true;
        return obj("success", true);
    }

    private Object verifyAccount(ApiServer.Request req) {
        String key = req.param("key", "");
        State.User u = byPhone(normPhone(key, null));
        return obj("success", u != null, "exists", u != null, "uid", u == null ? 0 : u.uid);
    }

    /** The number each user last asked a bind code for (BindActivity's verify step names none). */
    private final Map<Integer, String> pendingPhone = new HashMap<>();
    private final Map<Integer, String> pendingEmail = new HashMap<>();

    /** The vehicle (a prop of State) that binding a phone, and binding an e-mail, each gives for so many days. */
    private static final int BIND_VEHICLE = 101, BIND_VEHICLE_DAYS = 7;

    /**
     * The phone (with its country code) and e-mail bound to the account, as the account-safety page reads them,
     * with the bind reward: its vehicle, the days each binding gives, and whether each has been taken (1).
     */
    private JsonObject contact(State.User u) {
        return obj("phone", u.phone == null ? "" : u.phone, "nationCode", u.nationCode == null ? "" : u.nationCode, "email", u.email,
                "phoneStatus", u.phone == null ? 0 : 1, "emailStatus", u.email.isEmpty() ? 0 : 1,
                "contactInfoBindVehicle", BIND_VEHICLE, "phoneVehicleDays", BIND_VEHICLE_DAYS, "emailVehicleDays", BIND_VEHICLE_DAYS,
                "phoneVehicle", u.phoneVehicle, "emailVehicle", u.emailVehicle);
    }

    private Object contactInfo(ApiServer.Request req, String[] seg) {
        State.User u = me(req);
        String p = String.join("/", seg);
        if (p.endsWith("user/contactinfo")) {
            return contact(u);
        }
        if (p.contains("/send/phone/valid/sms")) {
            pendingPhone.put(u.uid, normPhone(req.param("phone", req.param("mobile")), req.param("nationCode")));
            return sendSms(req);
        }
        if (p.contains("/verify/contactinfo/phone")) {
            // BindActivity sends only the code (verifyMsg): the number is the one the code went to.
            String phone = req.param("phone") != null
                    ? normPhone(req.param("phone", req.param("mobile")), req.param("nationCode"))
                    : pendingPhone.getOrDefault(u.uid, "");
            State.SmsCode c = takeSms(phone, req.param("code", req.param("smscode", req.param("verifyMsg"))));
            State.User other = byPhone(phone);
            if (other != null && other != u) {
                throw new Fail(-92025, "this phone number is bound to another account");
            }
            s.sms.get(phone).remove(c);
            u.phone = phone;
            u.nationCode = c.nationCode;
            dirty = true;
            return obj("success", true);
        }
        if (p.contains("/send/email/valid/sms")) {
            String email = req.param("email", req.param("emailAddress", "")).trim();
            if (!email.contains("@")) {
                throw new Fail(-1, "invalid email address");
            }
            pendingEmail.put(u.uid, email);
            newCode(email, "");
            return obj("success", true, "expire", SMS_MS / 1000);
        }
        if (p.contains("/verify/contactinfo/email")) {
            // the code sent to the address BindActivity asked one for (it sends only the code)
            String email = pendingEmail.getOrDefault(u.uid, "");
            State.SmsCode c = takeSms(email, req.param("code", req.param("verifyMsg")));
            s.sms.get(email).remove(c);
            u.email = email;
            dirty = true;
            return obj("success", true);
        }
        if (p.contains("/deliver/bind/")) {
            if (p.contains("/bind/phone/")) {
                u.phoneVehicle = 1;
            } else {
                u.emailVehicle = 1;
            }
            return grantProp(u, propById(BIND_VEHICLE), BIND_VEHICLE_DAYS);
        }
        throw new Fail(-404, "no such endpoint: " + p);
    }

    private String imPassword(State.User u) {
        if (u.imPassword == null) {
            u.imPassword = token(12);
            dirty = true;
        }
        return u.imPassword;
    }

    private String roomPassword(State.User u) {
        if (u.roomPassword == null) {
            u.roomPassword = token(12);
            dirty = true;
        }
        return u.roomPassword;
    }

    // ------------------------------------------------------------------ config and resources

    static String xmppHost() {
        return System.getProperty("apiserver.xmpp.host", "127.0.0.1");
    }

    static int xmppPort() {
        return Integer.getInteger("apiserver.xmpp.port", 5222);
    }

    static String xmppDomain() {
        return System.getProperty("apiserver.xmpp.domain", "localhost");
    }

    private String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        return base() + path;
    }

    private Object settings() {
        // the app appends "/path" to the web pages' address, so it ends in no slash
        return obj("h5Url", base() + "static/h5", "web_address", base() + "static/h5",
                "shallDiscoverySwitch", 1, "hongren_search_switch", 1, "search_switch", 1,
                "autoRefreshWaittingSeconds", 60,
                "audiochat", obj("checkUserSpeakDecibel", 40, "getUserSignalMilliseconds", 300, "audioStreamKbs", 48),
                "checkUserSpeakDecibel", 40, "getUserSignalMilliseconds", 300, "audioStreamKbs", 48,
                "upgradeMsg", s.upgradeMsg, "upgradeAndroidUrl", s.upgradeUrl,
                // the splash ad, under the names the launcher hands it to the home screen with
                "ad_display_url", url(s.splashImage), "ad_hyper_link", s.splashLink, "time_count", s.splashSeconds,
                "ofServerIp", xmppHost(), "ofServerPort", String.valueOf(xmppPort()),
                "announcement", "", "clientRetryTimes", 1, "clientTimeout", 15, "notifyInterval", 60,
                "popSenconds", 0, "popTimes", 0, "resourceNotifyInterval", 600, "shallOtherSwitch", 1,
                "androidNotifyInterval", 600, "maxMsglengthLimitation", 200, "minSendmsgInterval", 1,
                "minWealthCredit", 0, "flyScreenAlertmessage", FLY_SCREEN_ALERT, "flyScreenWords", FLY_SCREEN_WORDS,
                "minSendmsgAlertmessage", "", "msgToolongAlertmessage", "", "repeatSendmsgAlertmessage", "");
    }

    /** The most characters a fly-screen message holds, and what the app shows for a longer one. */
    static final int FLY_SCREEN_WORDS = 50;
    static final String FLY_SCREEN_ALERT = "A fly-screen message holds at most 50 characters";

    /** The languages (ids, comma-separated) whose gifts a room shows; every gift is shown in them. */
    private static final String ROOM_LANGUAGES = "1";

    /**
     * A Zego constant as the app reads it (ZGManager): DES hex under the key the server hands out.
     * The key is its bytes written "0x1a,0xff,...".
     */
    private static String zegoConstant(String property, String plain) {
        try {
            return Codec.encrypt(System.getProperty(property, plain), Codec.DEFAULT_KEY);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The customer-service account, a user the server makes once; its agents chat as IM<uid>. */
    private State.User serviceAccount() {
        State.User u = s.users.get(s.serviceUid);
        if (u == null) {
            u = newUser("Customer service");
            s.serviceUid = u.uid;
        }
        return u;
    }

    /** The resources document: tables the app looks records up in by key. */
    private Object resources() {
        JsonObject lists = new JsonObject();
        JsonArray gifts = new JsonArray();
        for (State.Gift g : s.gifts) {
            gifts.add(obj("giftid", g.giftid, "name", g.name, "url", url(g.url), "price", g.price, "category", g.category,
                    "status", 1, "isTest", 0, "mdLanguageIds", ROOM_LANGUAGES, "subcategory", 0, "displayOrder", g.giftid));
        }
        lists.add("gifts", gifts);
        // The room's gift panel: its tabs (a gift's "category" is a tab's categoryId) and the counts to send.
        JsonArray giftCategories = new JsonArray();
        String[] tabs = {"Popular", "Luxury", "Special"};
        for (int i = 0; i < tabs.length; i++) {
            giftCategories.add(obj("categoryId", i, "name", tabs[i], "status", 1, "displayOrder", i));
        }
        lists.add("giftCategories", giftCategories);
        JsonArray giftTemplates = new JsonArray();
        int[] counts = {1, 10, 99};
        for (int i = 0; i < counts.length; i++) {
            giftTemplates.add(obj("tplId", i + 1, "count", counts[i], "note", "x" + counts[i], "url", ""));
        }
        lists.add("giftTemplates", giftTemplates);
        JsonArray constants = new JsonArray();
        State.User service = serviceAccount();
        String[][] kv = {
                // the customer-service account (a range of one) and its help page
                {"user.customer.service.uid", String.valueOf(service.uid)},
                {"user.customer.service.uid.min", String.valueOf(service.uid)},
                {"user.customer.service.uid.max", String.valueOf(service.uid)},
                {"user.customer.service.nickname", service.nickname},
                {"user.customer.service.avatar", url("static/service.png")},
                {"customer.service.h5.page", base() + "static/help.html"},
                // the recharge page's chat with the recharge agent: the customer-service account
                {"user.official.recharge.uid", String.valueOf(service.uid)}, {"user.official.recharge.nickname", service.nickname},
                {"user.official.recharge.avatar", url("static/service.png")},
                {"share.question.h5.url", base() + "static/h5/share-question.html"},
                {"card.pack.h5.url", base() + "static/h5/card-pack.html"},
                {"points.mall.h5.url", base() + "static/h5/mall.html"},
                // the voice room's hat page
                {"audio.room.hat.h5", base() + "static/h5/hat.html"},
                // the withdraw screen: the income standard (diamonds) and the USD a diamond above and below it
                {"withdraw.income.coins", String.valueOf(INCOME_STANDARD)},
                {"withdraw.up.standard.rate", String.valueOf(UP_RATE)}, {"withdraw.below.standard.rate", String.valueOf(BELOW_RATE)},
                // an image of the anchor's winning streak; the app puts the count in {winTimes}
                {"pk.winTimes.url", base() + "static/pk-wins/{winTimes}.png"},
                // the PK web page; the app appends ?activity=..&roomid=.. or ?uid=..
                {"pk.mobile.base.url", base() + "static/h5/pk.html"},
                {"mic.link.app.zego.id", zegoConstant("apiserver.zego.id", "1000001")},
                {"mic.link.app.zego.key", zegoConstant("apiserver.zego.key", java.util.stream.IntStream.range(0, 32)
                        .mapToObj(i -> String.format("0x%02x", i * 37 & 255)).collect(java.util.stream.Collectors.joining(",")))},
                {"systemEnmojiJsonUrl", base() + "sys/emoji"},
                {"pk.first.user.choose.enable", "false"}, {"pk.first.user.choose.seconds", "10"},
                {"pk.first.user.display", "false"}, {"system.pre.load.enable", "true"},
                {"system.pre.load.max.per.day", "50"}, {"system.pre.load.4g.enable", "false"},
                {"system.pre.load.enter.room", "false"},
                // the invite share: the app fills in the download link, then the invitation code
                {"upr.invitation.share.message", "Join me: %1$s invitation code %2$s"},
                {"upr.invitation.download.url", base() + "static/h5/download.html"},
                // the invite screen's link to the invite rewards page
                {"recharge.invite.reward.h5.url", base() + "static/h5/invite-reward.html"},
                // the backdrop sheet's theme (yrooms/users/{uid}/backdrop)
                {"backdrop.name.category.1", "Scenery"},
                // the room's game box: its two rows' titles and its boxes' names (treasureBoxes)
                {"treasurebox.item.name.1", "Games"}, {"treasurebox.item.name.2", "Tools"},
                {"treasurebox.share", "Share"}, {"treasurebox.bag", "Bag"}, {"treasurebox.videos", "Videos"},
                {"treasurebox.more", "More"}, {"treasurebox.packets", "Red packets"},
                {"treasurebox.posters", "Posters"}, {"treasurebox.wards", "Guardians"}, {"treasurebox.vehicles", "Vehicles"},
                {"treasurebox.wheel", "Lucky wheel"}};
        for (String[] c : kv) {
            constants.add(obj("key", c[0], "value", c[1]));
        }
        // a number: the PK button reads it as one (ResourceManager.getConstantsInt)
        constants.add(obj("key", "invited.pk.enable", "value", 1));
        lists.add("constants", constants);
        // The hall's third-party web games.
        lists.add("thirdpartygames", arr(obj("id", 1, "name", "Lucky wheel", "url", base() + "static/h5/game.html?",
                "icon", url("static/game.png"), "banner", url("static/game.png"), "showType", 0, "sn", 1,
                "verticalProportion", 1, "status", 1, "enabled", "true")));
        // The room's game box (category 1 the top row, 2 the bottom row, 4 the interaction games):
        // app tools by code (codeKey), or a web page.
        lists.add("treasureBoxes", arr(box(1, 1, "NativeCode", 101, "", "treasurebox.share"),
                box(2, 1, "NativeCode", 11, "", "treasurebox.bag"), box(3, 1, "NativeCode", 5126, "", "treasurebox.videos"),
                box(7, 1, "NativeCode", 21, "", "treasurebox.more"), box(10, 1, "NativeCode", 1, "", "treasurebox.wards"),
                box(11, 1, "NativeCode", 2, "", "treasurebox.vehicles"), box(8, 2, "NativeCode", 210, "", "treasurebox.packets"),
                box(9, 2, "NativeCode", 24, "", "treasurebox.posters", "treasurebox.posters"),
                box(5, 2, "H5Page", 0, base() + "static/h5/game.html", "treasurebox.wheel"),
                box(6, 4, "H5Page", 0, base() + "static/h5/game.html", "treasurebox.wheel")));
        // What a room share says: {roomId} and {showid} are filled in by the app.
        lists.add("shares", arr(obj("type", 1, "title", "Live now", "content", "Come and watch",
                "url", base() + "static/h5/share.html?roomid={roomId}&showid={showid}",
                "image", url("static/share.png"), "enabled", "true", "displayOrder", 1),
                obj("type", 2, "title", "I am live", "content", "Come and watch me",
                "url", base() + "static/h5/share.html?roomid={roomId}&showid={showid}",
                "image", url("static/share.png"), "enabled", "true", "displayOrder", 2)));
        JsonArray grades = new JsonArray();
        for (int i = 0; i < GRADE_SCORES.length; i++) {
            grades.add(obj("grade", i, "image", gradeImage(i), "score", GRADE_SCORES[i],
                    "scoreUp", i + 1 < GRADE_SCORES.length ? GRADE_SCORES[i + 1] : GRADE_SCORES[i]));
        }
        lists.add("userGrades", grades);
        lists.add("shallUserGrades", grades);
        JsonArray vips = new JsonArray();
        JsonArray vehicles = new JsonArray();
        JsonArray frames = new JsonArray();
        for (State.Prop p : s.props) {
            String icon = url(p.icon);
            if (p.kind.equals("vip")) {
                int level = p.id - 300;
                vips.add(obj("vip", level, "url", icon, "note", p.name, "screenUrl", icon, "background", icon,
                        "content", p.name, "logo", icon, "product", icon, "title", p.name));
            } else if (p.kind.equals("vehicle") || p.kind.equals("ward")) {
                vehicles.add(obj("vehicleId", p.id, "name", p.name, "icon", icon, "descr", p.name, "image", icon, "smallIcon", icon));
            } else if (p.kind.equals("frame")) {
                frames.add(obj("avatarFrameId", p.id, "name", p.name, "icon", icon, "descr", p.name, "svga", ""));
            }
        }
        lists.add("vips", vips);
        lists.add("vehicles", vehicles);
        lists.add("avatarFrames", frames);
        lists.add("pcServers", arr(obj("serverName", "of_server1", "opServerIp", xmppHost(), "opPort", xmppPort())));
        JsonArray regions = new JsonArray();
        // the recharge page's region picker (regionTag, LanguageBean rows)
        JsonArray regionTags = new JsonArray();
        for (int i = 0; i < REGIONS.length; i++) {
            String[] r = REGIONS[i].split("\\|");
            regions.add(obj("id", i + 1, "displayText", r[0], "regionCode", "+" + r[1], "isoCode3", r[2], "hotStatus", i < 6 ? 1 : 0));
            regionTags.add(obj("id", i + 1, "languageName", r[0], "displayText", r[0], "displayOrder", String.valueOf(i + 1), "status", 1));
        }
        lists.add("regions", regions);
        lists.add("regionTag", regionTags);
        // The languages a user may pick (homepage/user/languages gives their ids, from 1).
        JsonArray languages = new JsonArray();
        for (int i = 1; i < LANGUAGES.length; i++) {
            languages.add(obj("id", i, "languageName", LANGUAGES[i], "displayText", LANGUAGES[i],
                    "displayOrder", String.valueOf(i), "status", 1));
        }
        lists.add("languages", languages);
        // How a room chat message (type 107, which names the template) shows in the room's public list:
        // the sender's name is a user link (SpanUtils.parseUserId), which opens the sender's card.
        // A fly-screen message flies over the room (the FlyingMessage region), its sender under it.
        // A gift sent in the room is a line of the public list.
        lists.add("messageTemplates", arr(obj("messageKey", ROOM_CHAT_TEMPLATE, "region", "PublicMessage", "messageParts",
                arr(obj("seq", 0, "type", "Url", "value", "$nickname", "url", "showself://user/$uid"),
                        obj("seq", 1, "type", "Text", "value", ": $text"))),
                obj("messageKey", FLY_SCREEN_TEMPLATE, "region", "FlyingMessage", "messageParts",
                        arr(obj("seq", 0, "type", "Text", "value", "$text"))),
                obj("messageKey", GIFT_TEMPLATE, "region", "PublicMessage", "messageParts",
                        arr(obj("seq", 0, "type", "Text", "value", "$text")))));
        return obj("version", s.resourceVersion, "locale", "en", "dataLists", lists);
    }

    /** A box of the room's game box: its looks for each display state (1, and 2 for a box that toggles). */
    private JsonObject box(int id, int category, String type, int codeKey, String url, String... texts) {
        JsonArray appearances = new JsonArray();
        for (int i = 0; i < texts.length; i++) {
            appearances.add(obj("icon", url("static/game.png"), "text", texts[i], "state", i + 1));
        }
        return obj("id", id, "category", category, "type", type, "codeKey", codeKey, "url", url, "seq", id,
                "enabled", true, "appearances", appearances);
    }

    /** Content languages by id; 0 is all of them. */
    private static final String[] LANGUAGES = {"All", "English", "Arabic", "Spanish", "Portuguese"};

    /** The "regions" resource (country picker, phone login): name|dialling code|ISO 3166 alpha-3. */
    private static final String[] REGIONS = {"Saudi Arabia|966|SAU", "United Arab Emirates|971|ARE", "Egypt|20|EGY",
            "Kuwait|965|KWT", "Qatar|974|QAT", "United States|1|USA", "Bahrain|973|BHR", "Oman|968|OMN",
            "Jordan|962|JOR", "Iraq|964|IRQ", "Lebanon|961|LBN", "Syria|963|SYR", "Yemen|967|YEM",
            "Palestine|970|PSE", "Morocco|212|MAR", "Algeria|213|DZA", "Tunisia|216|TUN", "Libya|218|LBY",
            "Sudan|249|SDN", "Turkey|90|TUR", "Iran|98|IRN", "Pakistan|92|PAK", "India|91|IND",
            "Bangladesh|880|BGD", "Indonesia|62|IDN", "Malaysia|60|MYS", "Philippines|63|PHL",
            "Thailand|66|THA", "Vietnam|84|VNM", "Singapore|65|SGP", "China|86|CHN", "Hong Kong|852|HKG",
            "Taiwan|886|TWN", "Japan|81|JPN", "South Korea|82|KOR", "Australia|61|AUS",
            "New Zealand|64|NZL", "Canada|1|CAN", "Mexico|52|MEX", "Brazil|55|BRA", "Argentina|54|ARG",
            "Chile|56|CHL", "Colombia|57|COL", "Peru|51|PER", "United Kingdom|44|GBR", "France|33|FRA",
            "Germany|49|DEU", "Italy|39|ITA", "Spain|34|ESP", "Portugal|351|PRT", "Netherlands|31|NLD",
            "Belgium|32|BEL", "Sweden|46|SWE", "Norway|47|NOR", "Russia|7|RUS", "Ukraine|380|UKR",
            "Nigeria|234|NGA", "Kenya|254|KEN", "South Africa|27|ZAF", "Ethiopia|251|ETH"};

    private Object feedback(ApiServer.Request req) {
        State.Feedback f = new State.Feedback();
        f.uid = req.user == null ? 0 : req.user.uid;
        f.text = req.param("note", "");
        f.version = req.param("currver", "");
        f.time = System.currentTimeMillis();
        if (f.text.trim().isEmpty()) {
            throw new Fail(-1, "empty feedback");
        }
        s.feedback.add(f);
        dirty = true;
        return obj("appver", f.version, "appurl", "", "success", true);
    }

    /** The user's settings, and the art of the vehicles and frames the user holds (for the app to preload). */
    private Object userSetting(ApiServer.Request req) {
        State.User u = me(req);
        JsonArray resources = new JsonArray();
        for (JsonElement held : ownedProps(u, "vehicle", "frame")) {
            State.Prop p = propById(held.getAsJsonObject().get("id").getAsInt());
            resources.add(obj("id", p.id, "url", url(p.icon), "code", p.kind + p.id, "version", s.resourceVersion,
                    "category", p.kind.equals("vehicle") ? 1 : 2, "sourceType", 1, "priority", 1));
        }
        return obj("messagePush", u.messagePush ? 1 : 0, "flag", u.messagePush ? 1 : 0,
                "pushOffRooms", u.pushOffRooms, "hasExchangePassword", u.exchangePassword != null, "userResources", resources);
    }

    private Object trackerLogs(ApiServer.Request req) {
        s.trackerBatches.add(req.rawText.isEmpty() ? String.valueOf(req.query) : req.rawText);
        dirty = true;
        return obj("success", true, "count", s.trackerBatches.size());
    }

    private Object storeUpload(ApiServer.Request req, String kind) throws IOException {
        if (req.files.isEmpty()) {
            throw new Fail(-1, "no file");
        }
        List<String> names = new ArrayList<>();
        for (Codec.Part part : req.files.values()) {
            names.add(saveFile(req, kind, part));
        }
        // str: where the upload is kept (the network diagnosis screen's upload announces it)
        return obj("success", true, "files", names, "str", url("files/" + names.get(0)));
    }

    private Object languages(ApiServer.Request req) {
        int mine = req.user == null ? 0 : s.userLanguages.getOrDefault(req.user.uid, 0);
        JsonArray list = new JsonArray();
        String[] names = LANGUAGES;
        for (int i = 0; i < names.length; i++) {
            list.add(obj("id", i, "name", names[i], "selected", i == mine));
        }
        JsonArray ids = new JsonArray();
        for (int i = 1; i < names.length; i++) {
            ids.add(i);
        }
        return obj("languages", ids, "languageId", mine, "languageList", list, "firstLanguageId", mine,
                "needSelect", req.user != null && !s.userLanguages.containsKey(req.user.uid));
    }

    private Object saveUserInfo(ApiServer.Request req) {
        State.User u = me(req);
        u.fields.put("appVersion", req.param("appVersion", ""));
        u.fields.put("phoneType", req.param("phoneType", ""));
        u.fields.put("network", req.param("network", ""));
        dirty = true;
        return obj("success", true);
    }

    // ------------------------------------------------------------------ follows and blocks

    private Set<Integer> following(int uid) {
        return s.follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private List<Integer> fans(int uid) {
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : s.follows.entrySet()) {
            if (e.getValue().contains(uid) && s.users.containsKey(e.getKey()) && !s.users.get(e.getKey()).deleted) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    private Set<Integer> blocked(int uid) {
        return s.blocks.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** 0 none, 1 they follow me, 2 I follow them, 3 both. */
    private int relation(State.User viewer, int other) {
        if (viewer == null) {
            return 0;
        }
        // the app's relation: 1 the other follows the viewer, 2 the viewer follows them, 3 both
        int r = following(viewer.uid).contains(other) ? 2 : 0;
        if (following(other).contains(viewer.uid)) {
            r |= 1;
        }
        return r;
    }

    private Object follow(ApiServer.Request req, int uid, int fuid, boolean on) {
        State.User u = self(req, uid);
        user(fuid);
        if (fuid == uid) {
            throw new Fail(-1, "you cannot follow yourself");
        }
        Set<Integer> set = following(uid);
        if (on && set.contains(fuid)) {
            throw new Fail(-770, "already followed");
        }
        if (on) {
            set.add(fuid);
        } else {
            set.remove(fuid);
        }
        dirty = true;
        return obj("success", true, "relation", relation(u, fuid));
    }

    private Object followMany(ApiServer.Request req) {
        State.User u = me(req);
        String ids = req.param("anchorUids", "");
        for (String id : ids.replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!id.trim().isEmpty() && s.users.containsKey(parseInt(id)) && parseInt(id) != u.uid) {
                following(u.uid).add(parseInt(id));
            }
        }
        dirty = true;
        return obj("success", true);
    }

    private JsonObject friend(State.User u, State.User viewer) {
        State.Room r = s.rooms.get(u.uid);
        return obj("uid", u.uid, "nickname", u.nickname, "avatar", url(u.avatar), "big_url", url(u.avatar),
                "gender", u.gender, "intro", u.intro, "birthday", u.birthday.isEmpty() ? null : u.birthday, "location", u.location,
                "relation", relation(viewer, u.uid), "roomid", u.uid, "liveStatus", r != null ? r.liveStatus : 0,
                "dateline", u.regTime / 1000, "level_url", gradeImage(grade(u.wealth)),
                "userLevelUrl", gradeImage(grade(u.wealth)), "anchorLevelUrl", gradeImage(grade(u.charm)),
                "ispush", u.messagePush ? 1 : 0);
    }

    private JsonArray friendList(Collection<Integer> uids, State.User viewer) {
        JsonArray a = new JsonArray();
        for (int id : uids) {
            State.User u = s.users.get(id);
            if (u != null && !u.deleted) {
                a.add(friend(u, viewer));
            }
        }
        return a;
    }

    private Object friendsPage(ApiServer.Request req, Collection<Integer> uids, String key) {
        List<Integer> all = new ArrayList<>(uids);
        int start = start(req);
        int count = count(req);
        JsonArray a = friendList(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + count)), req.user);
        return obj(key, a, "hasNext", start + count < all.size(), "total", all.size());
    }

    private Object canSendPrivate(ApiServer.Request req) {
        State.User u = me(req);
        int fuid = req.intParam("fuid", req.intParam("uid", 0));
        boolean ok = fuid == 0 || !blocked(fuid).contains(u.uid);
        return obj("canSend", ok, "success", ok);
    }

    // ------------------------------------------------------------------ profile

    static int grade(long score) {
        int g = 0;
        for (int i = 0; i < GRADE_SCORES.length; i++) {
            if (score >= GRADE_SCORES[i]) {
                g = i;
            }
        }
        return g;
    }

    /** A grade's icon; the Me page's level row reads the grade from the name's last "_" part. */
    private String gradeImage(int grade) {
        return url("static/grade/grade_" + grade + ".png");
    }

    private JsonObject userPage(State.User u, State.User viewer) {
        State.Room r = s.rooms.get(u.uid);
        boolean self = viewer != null && viewer.uid == u.uid;
        return obj("uid", u.uid, "nickname", u.nickname, "avatar", url(u.avatar), "big_avatar", url(u.avatar),
                "raw_avatar", url(u.avatar), "thumbAvatar", url(u.avatar), "gender", u.gender, "intro", u.intro,
                "birthday", u.birthday.isEmpty() ? null : u.birthday, "location", u.location, "email", self ? u.email : "",
                "mobile", self && u.phone != null ? u.phone : "", "showid", u.showid, "roomId", u.uid,
                "followers", fans(u.uid).size(), "followings", following(u.uid).size(),
                "wealthvalue", u.wealth, "wealthValue", u.wealth, "grade", grade(u.wealth),
                "grade_image", gradeImage(grade(u.wealth)), "credit_image", gradeImage(grade(u.charm)),
                "anchor_level", grade(u.charm), "beautyvalue", u.charm, "money", self ? u.money : 0,
                "photoNum", u.photos.size(), "relation", relation(viewer, u.uid), "avatarFrameId", u.avatarFrame,
                "nationality", u.fields.getOrDefault("nationality", ""), "isgender", u.fields.containsKey("gender") ? 0 : 1,
                "is_anchor", r != null && r.liveStatus == 1 ? 1 : 0, "online", 1, "role", 0, "vip", vipLevel(u),
                "exchangePassFlag", u.exchangePassword != null ? 1 : 0, "media", new JsonArray(),
                "tags", new JsonArray(), "rcv_medals", new JsonArray(u.medals.size()));
    }

    private int vipLevel(State.User u) {
        return u.vipUntil > System.currentTimeMillis() ? u.vip : 0;
    }

    private Object userPath(ApiServer.Request req, int uid, String[] seg) throws IOException {
        String tail = String.join("/", java.util.Arrays.copyOfRange(seg, 2, seg.length));
        switch (tail) {
            case "baseinfo":
            case "detailinfo": {
                if (req.method.equals("PUT") || req.method.equals("POST")) {
                    return updateDetail(req, uid);
                }
                State.User u = user(uid);
                State.Room r = s.rooms.get(uid);
                JsonArray topFans = new JsonArray();
                for (JsonElement row : contributors(uid, 0)) {
                    if (topFans.size() < 3) {
                        topFans.add(row);
                    }
                }
                return obj("userInfo", userPage(u, req.user), "userDetailInfo", userPage(u, req.user),
                        "isLive", r != null && r.liveStatus == 1, "relation", relation(req.user, uid), "category", 0,
                        "fansTotalCount", fans(uid).size(), "fans", topFans, "vip", vipLevel(u),
                        "userContactInfo", req.user == u ? contact(u) : obj("phone", "", "email", ""),
                        // the Me page's share-earnings row, for one who has invited users
                        "showInviteUserIcon", req.user != null && req.user.uid == uid && !invitedUsers(u).isEmpty() ? 1 : 0);
            }
            case "follow":
                break;
            case "fans":
                return friendsPage(req, fans(uid), "list");
            case "followings":
            case "all/following":
                return friendsPage(req, following(uid), "list");
            case "followings/anchor/push": {
                State.User u = user(uid);
                JsonArray list = friendList(following(uid), u);
                for (JsonElement e : list) {
                    JsonObject o = e.getAsJsonObject();
                    o.addProperty("ispush", u.pushOffRooms.contains(o.get("uid").getAsInt()) ? 0 : 1);
                }
                return obj("followings", list, "ispush", u.messagePush ? 1 : 0);
            }
            case "block":
                if (req.method.equals("DELETE")) {
                    blocked(me(req).uid).clear();
                    dirty = true;
                    return obj("success", true);
                }
                // whom a user blocks is theirs alone to see
                return friendsPage(req, blocked(self(req, uid).uid), "blocklist");
            case "managers": {
                JsonArray list = new JsonArray();
                for (State.Room r : s.rooms.values()) {
                    if (r.managers.contains(uid)) {
                        JsonObject card = roomCard(r);
                        // as ManageMoreActivity's parser reads a managed room
                        card.addProperty("roomId", r.roomid);
                        card.addProperty("anchorName", s.users.get(r.uid).nickname);
                        card.addProperty("anchorAvatar", url(s.users.get(r.uid).avatar));
                        list.add(card);
                    }
                }
                return obj("managers", list);
            }
            case "update/history":
                return obj("list", new JsonArray());
            case "achievement":
                return achievements(user(uid));
            case "avatar/frames":
                return avatarFrames(user(uid));
            case "vehicles":
                return obj("vehicles", heldProps(user(uid), "vehicle", user(uid).vehicle), "current", user(uid).vehicle);
            case "vehicle": {
                // the cars page's use (status 1) or take off (status 0); it answers with the cars
                State.User u = me(req);
                int id = req.intParam("vehicleId", req.intParam("adminPropId", req.intParam("id", 0)));
                if (id != 0 && !u.vehicles.contains(id)) {
                    throw new Fail(-1, "you do not own this vehicle");
                }
                boolean on = req.intParam("status", 1) == 1;
                u.vehicle = on ? id : u.vehicle == id ? 0 : u.vehicle;
                dirty = true;
                return envelope(0, on ? "Vehicle in use" : "Vehicle taken off",
                        obj("success", true, "vehicles", heldProps(u, "vehicle", u.vehicle), "current", u.vehicle));
            }
            case "medals":
                return medalsOf(user(uid));
            case "medal/adorn":
            case "medal/takeOff": {
                State.User u = self(req, uid);
                State.Medal m = u.medals.stream().filter(x -> x.medalId == req.intParam("medalId", 0)
                        && x.until > System.currentTimeMillis()).findFirst().orElseThrow(() -> new Fail(-1, "no such medal"));
                m.worn = tail.endsWith("adorn");
                dirty = true;
                return medalsOf(u);
            }
            case "vips": {
                // GetPropShallParser names each VIP by its level from the synced vips table
                JsonArray vips = heldProps(user(uid), "vip", 0);
                for (JsonElement v : vips) {
                    v.getAsJsonObject().addProperty("vip", v.getAsJsonObject().get("adminPropId").getAsInt() - 300);
                }
                return obj("vips", vips, "vip", vipLevel(user(uid)));
            }
            case "wards":
            case "wards/anchor":
                return wardsOf(uid);
            case "roomPosterSwitch": {
                State.User u = self(req, uid);
                u.roomPosterDisplay = req.intParam("flag", 1) != 0 ? 1 : 0;
                dirty = true;
                return obj("success", true, "flag", u.roomPosterDisplay);
            }
            case "messagepush": {
                State.User u = me(req);
                u.messagePush = req.intParam("flag", 1) != 0;
                dirty = true;
                return obj("success", true, "flag", u.messagePush ? 1 : 0);
            }
            case "messagepush/apiece": {
                State.User u = me(req);
                int rid = req.intParam("roomId", 0);
                if (req.intParam("flag", 1) != 0) {
                    u.pushOffRooms.remove(rid);
                } else {
                    u.pushOffRooms.add(rid);
                }
                dirty = true;
                return obj("success", true, "flag", req.intParam("flag", 1));
            }
            default:
                break;
        }
        if (seg.length == 4 && seg[2].equals("follow")) {
            return follow(req, uid, parseInt(seg[3]), !req.method.equals("DELETE"));
        }
        if (seg.length == 4 && seg[2].equals("block")) {
            State.User u = me(req);
            user(parseInt(seg[3]));
            if (req.method.equals("DELETE")) {
                blocked(u.uid).remove(parseInt(seg[3]));
            } else {
                blocked(u.uid).add(parseInt(seg[3]));
                following(u.uid).remove(parseInt(seg[3]));
            }
            dirty = true;
            return obj("success", true);
        }
        throw new Fail(-404, "no such endpoint: " + req.path);
    }

    private Object updateDetail(ApiServer.Request req, int uid) {
        State.User u = self(req, uid);
        if (req.param("password") != null && req.param("field") == null) {
            if (req.param("password").length() < 6) {
                throw new Fail(-1, "the password needs 6 characters or more");
            }
            u.password = req.param("password");
            dirty = true;
            return obj("str", "", "success", true);
        }
        String field = req.param("field", "");
        // the profile page's nickname and nationality edits name the field by its key alone
        for (String key : new String[] {"nickname", "nationality"}) {
            if (field.isEmpty() && req.param(key) != null) {
                field = key;
            }
        }
        String value = req.param(field);
        if (field.isEmpty() || value == null) {
            throw new Fail(-1, "nothing to change");
        }
        switch (field) {
            case "nickname":
                if (value.trim().isEmpty()) {
                    throw new Fail(-1, "empty nickname");
                }
                u.nickname = value.trim();
                break;
            case "intro": u.intro = value; break;
            case "gender":
                // the profile's gender is changed once (isgender 0 after that)
                if (u.fields.containsKey("gender")) {
                    throw new Fail(-1, "gender can no longer be changed");
                }
                u.gender = parseInt(value);
                u.fields.put("gender", value);
                break;
            case "birthday": u.birthday = value; break;
            case "location": u.location = value; break;
            case "email": u.email = value; break;
            case "password": u.password = value; break;
            default: u.fields.put(field, value);
        }
        dirty = true;
        return obj("str", value, "success", true);
    }

    private Object upload(ApiServer.Request req, String kind) throws IOException {
        State.User u = me(req);
        Codec.Part part = req.files.get("image");
        if (part == null) {
            part = req.files.get("videoStream");
        }
        if (part == null && !req.files.isEmpty()) {
            part = req.files.values().iterator().next();
        }
        if (part == null) {
            // users/avatar also takes a JSON of fields (e.g. picking an avatar already uploaded).
            if (kind.equals("avatar") && req.param("avatar") != null) {
                u.avatar = req.param("avatar");
                dirty = true;
                return obj("str", url(u.avatar));
            }
            throw new Fail(-1, "no file in the upload");
        }
        String name = saveFile(req, kind, part);
        String path = "files/" + name;
        switch (kind) {
            case "avatar": u.avatar = path; break;
            case "cover": u.cover = path; break;
            case "photo": {
                State.Photo ph = new State.Photo();
                ph.rid = (int) s.newId();
                ph.url = path;
                ph.note = req.param("note", "");
                ph.time = System.currentTimeMillis();
                u.photos.add(ph);
                break;
            }
            default: break;
        }
        dirty = true;
        // a chat picture (users/msgImage) is read as a photo, with its large address beside it
        return obj("str", url(path), "url", url(path), "bigUrl", url(path));
    }

    private String saveFile(ApiServer.Request req, String kind, Codec.Part part) throws IOException {
        String ext = "";
        if (part.fileName != null && part.fileName.lastIndexOf('.') > 0) {
            ext = part.fileName.substring(part.fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
        }
        String name = kind + "-" + UUID.randomUUID() + ext;
        Files.createDirectories(dataDir);
        Files.write(dataDir.resolve(name), part.data);
        State.Upload up = new State.Upload();
        up.name = name;
        up.kind = kind;
        up.uid = req.user == null ? 0 : req.user.uid;
        up.size = part.data.length;
        up.time = System.currentTimeMillis();
        s.uploads.add(up);
        dirty = true;
        return name;
    }

    /** Serves /files/<name> (uploads) and /static/<path> (art and pages); returns the type. */
    String serveFile(String rawPath, String query, byte[][] out) throws IOException {
        String rel = rawPath.replace("..", "");
        if (rel.startsWith("/files/")) {
            Path f = dataDir.resolve(rel.substring(7).replace("/", ""));
            if (Files.isRegularFile(f)) {
                out[0] = Files.readAllBytes(f);
            }
            return guessType(rel);
        }
        Path f = dataDir.resolve("static").resolve(rel.substring(8));
        if (Files.isRegularFile(f)) {
            out[0] = Files.readAllBytes(f);
        } else if (rel.endsWith(".png") || rel.endsWith(".jpg")) {
            out[0] = placeholderImage(rel);
        } else if (rel.endsWith(".zip")) {
            out[0] = placeholderZip(rel);
        } else if (rel.endsWith("/userInfo/tongji")) {
            // the income page of the Me page: its links open the app's withdraw screens
            out[0] = ("<!doctype html><html><head><meta charset=\"utf-8\"><title>Income</title></head><body>"
                    + "<a href=\"showself://gotoWithdrawApply\">Withdraw</a> <a href=\"showself://gotoWithdrawRecord\">Withdraw record</a>"
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
            return "text/html;charset=utf-8";
        } else if (rel.endsWith("/h5/level/anchor") || rel.endsWith("/h5/level/rich")) {
            out[0] = levelPage(rel.endsWith("anchor"), Codec.parseQuery(query).get("idCheckData")).getBytes(StandardCharsets.UTF_8);
            return "text/html;charset=utf-8";
        } else if (rel.endsWith(".html") || rel.endsWith("/")) {
            String title = rel.substring(rel.lastIndexOf('/', rel.length() - 2) + 1).replace(".html", "").replace("/", "");
            // the help page (customer.service.h5.page) has the button that opens the service chat
            String body = title.equals("help") ? "<button onclick=\"android.startQQ('')\">Chat with customer service</button>" : "";
            out[0] = ("<!doctype html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
            return "text/html;charset=utf-8";
        }
        return guessType(rel);
    }

    /** The magic props, grouped by their tag in the order they stand in the state. */
    private Object magics() {
        Map<String, JsonArray> byTag = new LinkedHashMap<>();
        for (State.Magic m : s.magics) {
            byTag.computeIfAbsent(m.tag, tag -> new JsonArray()).add(obj("picUrl", url("static/props/" + m.name + ".png"),
                    "packetUrl", base() + "static/props/" + m.name + ".zip", "subcategory", m.subcategory, "selfSetting", m.selfSetting));
        }
        JsonArray entities = new JsonArray();
        byTag.forEach((tag, magics) -> entities.add(obj("tag", tag, "magics", magics)));
        return obj("entities", entities);
    }

    /**
     * The level screen's star (anchor) or wealth page: the grade and score of the user whose token
     * the page's check data (the app's cipher text of uid, accessToken and time) names.
     */
    private String levelPage(boolean star, String checkData) {
        synchronized (s) {
            State.User u = null;
            try {
                State.Session session = s.sessions.get(JsonParser.parseString(Codec.decrypt(checkData, Codec.keyFor("")))
                        .getAsJsonObject().get("accessToken").getAsString());
                u = session == null || session.expires < System.currentTimeMillis() ? null : s.users.get(session.uid);
            } catch (Exception e) {
                // no check data, or not the app's: the page names no one
            }
            String title = star ? "Star level" : "Wealth level";
            String body = "Sign in to see your level";
            if (u != null) {
                long score = star ? u.charm : u.wealth;
                int g = grade(score);
                body = "Level " + g + "</p><p>Score " + score + (g + 1 < GRADE_SCORES.length
                        ? "</p><p>" + (GRADE_SCORES[g + 1] - score) + " more for level " + (g + 1) : "");
            }
            return "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + body + "</p></body></html>";
        }
    }

    /** A prop's package: its two frames NAME_0.png and NAME_1.png. */
    private static byte[] placeholderZip(String rel) throws IOException {
        String name = rel.substring(rel.lastIndexOf('/') + 1).replace(".zip", "");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bos)) {
            for (int i = 0; i < 2; i++) {
                zip.putNextEntry(new java.util.zip.ZipEntry(name + "_" + i + ".png"));
                zip.write(placeholderImage(rel + i));
                zip.closeEntry();
            }
        }
        return bos.toByteArray();
    }

    private static String guessType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }

    /** A flat square in a colour taken from the name: the art placeholder for catalog images. */
    private static byte[] placeholderImage(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    private Object achievements(State.User u) {
        return obj("uid", u.uid, "wealth", u.wealth, "charm", u.charm, "grade", grade(u.wealth),
                "anchorGrade", grade(u.charm), "medals", arr(u.medals.toArray()), "fans", fans(u.uid).size(),
                "userGradeInfo", obj("grade", grade(u.wealth), "currentScore", u.wealth),
                "anchorGradeInfo", obj("grade", grade(u.charm), "currentScore", u.charm),
                "money", u.money, "diamond", u.diamond, "vip", u.vip, "signStatus", u.signed ? "1" : "0");
    }

    private Object albums(ApiServer.Request req) {
        State.User u = user(req.intParam("uid", me(req).uid));
        List<State.Photo> photos = new ArrayList<>(u.photos);
        // PhotoInfo.jsonToPhotoInfo's keys; actionId is non-zero once the viewer has praised the photo
        JsonArray a = page(photos, start(req), count(req), ph -> obj("rid", ph.rid, "url", url(ph.url),
                "bigUrl", url(ph.url), "note", ph.note, "dateline", ph.time / 1000, "praiseNum", ph.praisedBy.size(),
                "commentNum", commentsOf(u.uid, ph.rid).size(), "uid", u.uid, "nickname", u.nickname,
                "avatar", url(u.avatar), "actionId", req.user != null && ph.praisedBy.contains(req.user.uid) ? 1 : 0, "type", 1));
        return obj("albums", a, "media", a, "number", photos.size(), "hasNext", start(req) + count(req) < photos.size());
    }

    private State.Photo photo(int rid) {
        for (State.User u : s.users.values()) {
            for (State.Photo ph : u.photos) {
                if (ph.rid == rid) {
                    return ph;
                }
            }
        }
        throw new Fail(-404, "no such photo");
    }

    private Object praise(ApiServer.Request req) {
        State.User u = me(req);
        State.Photo ph = photo(req.intParam("rid", 0));
        ph.praisedBy.add(u.uid);
        dirty = true;
        return obj("success", true, "praisenum", ph.praisedBy.size());
    }

    private Object deletePhoto(ApiServer.Request req) {
        State.User u = me(req);
        int rid = req.intParam("rid", 0);
        if (!u.photos.removeIf(ph -> ph.rid == rid)) {
            throw new Fail(-404, "no such photo");
        }
        dirty = true;
        return obj("success", true);
    }

    private JsonArray commentsOf(int owner, int rid) {
        JsonArray a = new JsonArray();
        for (State.Comment c : s.comments) {
            if ((rid < 0 && c.toUid == owner) || c.rid == rid) {
                State.User from = s.users.get(c.uid);
                State.User to = s.users.get(c.toUid);
                // ActivityMessageInfo reads the comment as id, a (the writer) and b (the one answered)
                a.add(obj("cid", c.cid, "id", c.cid, "rid", c.rid, "uid", c.uid, "nickname", from == null ? "" : from.nickname,
                        "avatar", from == null ? "" : url(from.avatar), "auid", c.uid, "anickname", from == null ? "" : from.nickname,
                        "aavatar", from == null ? "" : url(from.avatar), "buid", c.toUid, "bnickname", to == null ? "" : to.nickname,
                        "bavatar", to == null ? "" : url(to.avatar), "comment", c.text, "note", c.text, "dateline", c.time / 1000));
            }
        }
        return a;
    }

    private Object albumComment(ApiServer.Request req) {
        if (req.method.equals("GET")) {
            int rid = req.intParam("rid", 0);
            JsonArray all = commentsOf(0, rid);
            return obj("comments", all, "msgnum", all.size());
        }
        State.User u = me(req);
        if (req.method.equals("DELETE")) {
            int cid = req.intParam("cid", 0);
            if (!s.comments.removeIf(c -> c.cid == cid && (c.uid == u.uid || c.toUid == u.uid))) {
                throw new Fail(-404, "no such comment");
            }
            dirty = true;
            return obj("success", true);
        }
        String text = req.param("comment", "");
        if (text.trim().isEmpty()) {
            throw new Fail(-1, "empty comment");
        }
        State.Comment c = new State.Comment();
        c.cid = (int) s.newId();
        c.rid = req.intParam("rid", 0);
        c.uid = u.uid;
        c.toUid = req.intParam("buid", 0) != 0 ? req.intParam("buid", 0) : req.intParam("fuid", 0);
        c.text = text;
        c.time = System.currentTimeMillis();
        s.comments.add(c);
        dirty = true;
        return obj("success", true, "cid", c.cid);
    }

    private Object updateIntro(ApiServer.Request req) {
        State.User u = me(req);
        u.intro = req.param("note", "");
        dirty = true;
        return obj("success", true);
    }

    // ------------------------------------------------------------------ rooms

    private List<State.Room> liveRooms(int exceptUid) {
        List<State.Room> out = new ArrayList<>();
        for (State.Room r : s.rooms.values()) {
            State.User owner = s.users.get(r.uid);
            if (r.liveStatus == 1 && r.uid != exceptUid && owner != null && !owner.deleted) {
                out.add(r);
            }
        }
        // exceptUid is not counted among the members of the room it is in: its lists keep the hall's order
        out.sort(Comparator.comparingLong((State.Room r) -> -(r.heat + (r.members.size() - (r.members.contains(exceptUid) ? 1 : 0)) * 10L)));
        return out;
    }

    private List<State.Room> liveFollowedRooms(State.User u) {
        List<State.Room> out = new ArrayList<>();
        for (State.Room r : liveRooms(0)) {
            if (following(u.uid).contains(r.uid)) {
                out.add(r);
            }
        }
        return out;
    }

    private JsonObject roomCard(State.Room r) {
        State.User a = s.users.get(r.uid);
        State.Pk pk = r.pkId == 0 ? null : s.pks.get(r.pkId);
        return obj("roomid", r.roomid, "uid", r.uid, "nickname", a.nickname, "avatar", url(a.avatar),
                "big_avatar", url(a.avatar), "gender", a.gender, "live_status", r.liveStatus,
                "member_num", r.members.size(), "heat", r.heat, "level", grade(a.charm),
                "level_url", gradeImage(grade(a.charm)), "levelUrl", gradeImage(grade(a.charm)),
                "location", r.location, "tag", r.tag, "greeting", r.greeting,
                "pkType", pk != null && pk.status == 1 ? pk.pkType : 0, "roomType", r.roomType, "category", r.category,
                "verified_url", "", "vip_url", "", "visit_count", r.members.size(), "recommend", 0);
    }

    private JsonArray roomCards(List<State.Room> rooms) {
        JsonArray a = new JsonArray();
        for (State.Room r : rooms) {
            a.add(roomCard(r));
        }
        return a;
    }

    /**
     * homepage/rooms/{tag}: 1 followed rooms, any other tag the live hall; paged under rooms, and
     * as one theme under themelist with the hall's language keys (the hall page reads those).
     */
    private Object homeRooms(ApiServer.Request req, int type) {
        List<State.Room> rooms = type == 1 && req.user != null ? liveFollowedRooms(req.user) : liveRooms(0);
        JsonArray all = roomCards(rooms);
        List<JsonElement> list = new ArrayList<>();
        all.forEach(list::add);
        JsonArray a = page(list, start(req), count(req), e -> e);
        JsonObject langs = (JsonObject) languages(req);
        JsonObject theme = obj("theme_id", type, "theme_title", "Live", "theme_icon", url("static/tag/" + type + ".png"),
                "theme_color", "#FFFFFF", "roominfolist", all);
        return obj("rooms", a, "recommend_rooms", type == 1 ? roomCards(liveRooms(0)) : new JsonArray(),
                "posters", new JsonArray(), "msg", "", "hasNext", start(req) + count(req) < list.size(),
                "poster", new JsonArray(), "themelist", arr(theme), "languages", langs.get("languages"),
                "needSelect", langs.get("needSelect").getAsBoolean() ? 1 : 0, "firstLanguageId", langs.get("firstLanguageId"));
    }

    private Object allTags() {
        Set<String> tags = new LinkedHashSet<>();
        for (State.Room r : s.rooms.values()) {
            if (!r.tag.isEmpty()) {
                tags.add(r.tag);
            }
        }
        JsonArray a = new JsonArray();
        // The hall's fixed pages, by the ids the app gives them: 2 hot rooms, 8 discover anchors,
        // 20 games, 1 following; the rooms' own tags are numbered from 101, clear of the app's fixed ids.
        a.add(obj("tag_id", 2, "tag_name", "Hot", "url", url("static/tag/2.png"), "selectedFlag", "0"));
        int i = 101;
        for (String t : tags) {
            a.add(obj("tag_id", i, "tag_name", t, "url", url("static/tag/" + i + ".png"), "selectedFlag", "0"));
            i++;
        }
        a.add(obj("tag_id", 8, "tag_name", "Discover", "url", url("static/tag/8.png"), "selectedFlag", "0"));
        a.add(obj("tag_id", 20, "tag_name", "Games", "url", url("static/tag/20.png"), "selectedFlag", "0"));
        // 11: the live rooms by their anchors' region, an area (the synced regions' ids) for each region live now
        Set<Integer> live = new TreeSet<>();
        liveRooms(0).forEach(r -> live.add(regionOf(s.users.get(r.uid))));
        JsonArray areas = arr(obj("areaId", 0, "areaName", "All"));
        live.stream().filter(id -> id > 0).forEach(id -> areas.add(obj("areaId", id, "areaName", REGIONS[id - 1].split("\\|")[0])));
        a.add(obj("tag_id", 11, "tag_name", "Regions", "url", url("static/tag/11.png"), "selectedFlag", "0", "areas", areas));
        // 1: the rooms of the anchors the user follows (homepage/rooms/1)
        a.add(obj("tag_id", 1, "tag_name", "Following", "url", url("static/tag/1.png"), "selectedFlag", "0"));
        return obj("roomTags", a);
    }

    /** A user's region (its id in the synced regions, from 1): the nationality of the profile, else the phone's country; 0 none. */
    private int regionOf(State.User u) {
        String nationality = u.fields.get("nationality");
        for (int i = 0; i < REGIONS.length; i++) {
            String[] r = REGIONS[i].split("\\|");
            if (nationality != null ? r[2].equals(nationality) : r[1].equals(u.nationCode)) {
                return i + 1;
            }
        }
        return 0;
    }

    private Object viewHistory(ApiServer.Request req) {
        State.User u = me(req);
        List<State.Room> rooms = new ArrayList<>();
        for (int i = u.viewHistory.size() - 1; i >= 0; i--) {
            State.Room r = s.rooms.get(u.viewHistory.get(i));
            if (r != null) {
                rooms.add(r);
            }
        }
        return obj("rooms", roomCards(rooms), "list", roomCards(rooms));
    }

    private Object search(ApiServer.Request req) {
        String kw = req.param("keyword", req.param("key", "")).toLowerCase();
        List<Integer> found = new ArrayList<>();
        for (State.User u : s.users.values()) {
            if (!u.deleted && !kw.isEmpty() && (u.nickname.toLowerCase().contains(kw) || String.valueOf(u.showid).equals(kw))) {
                found.add(u.uid);
            }
        }
        // The search screen reads rooms (user cards with room keys) and is_next; the
        // recommendations (search/ref) read recommend_rooms (room cards); list/hasNext as friends.
        JsonObject page = (JsonObject) friendsPage(req, found, "list");
        JsonArray rooms = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            State.User u = s.users.get(card.get("uid").getAsInt());
            State.Room r = s.rooms.get(u.uid);
            card.addProperty("showid", u.showid);
            card.addProperty("id", u.uid);
            card.addProperty("live_status", r != null ? r.liveStatus : 0);
            card.addProperty("level", grade(u.wealth));
            card.addProperty("big_avatar", url(u.avatar));
            rooms.add(card);
        }
        page.add("rooms", rooms);
        page.add("recommend_rooms", roomCards(liveRooms(0)));
        page.addProperty("is_next", page.get("hasNext").getAsBoolean() ? 1 : 0);
        return page;
    }

    private Object recommendAnchors(ApiServer.Request req) {
        JsonArray a = new JsonArray();
        for (State.Room r : liveRooms(req.user == null ? 0 : req.user.uid)) {
            JsonObject card = roomCard(r);
            State.User owner = s.users.get(r.uid);
            card.addProperty("showid", owner.showid);
            card.addProperty("bigAvatar", url(owner.avatar));
            card.addProperty("liked", req.user != null && s.recommendLikes.getOrDefault(req.user.uid, Set.of()).contains(r.uid));
            a.add(card);
        }
        return obj("anchors", a, "list", a);
    }

    private Object likeAnchor(ApiServer.Request req, boolean like) {
        State.User u = me(req);
        int anchor = req.intParam("anchorUid", 0);
        user(anchor);
        Set<Integer> set = s.recommendLikes.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
        if (like) {
            set.add(anchor);
        } else {
            set.remove(anchor);
        }
        dirty = true;
        return obj("success", true);
    }

    private Object inviteToRoom(ApiServer.Request req, int fuid, int roomId) {
        State.User u = me(req);
        user(fuid);
        State.Room r = room(roomId);
        State.Entry e = entry("invite", u.uid, fuid, roomId, 0, 0, 0, "");
        notice(fuid, obj("type", 1010, "subType", 1, "anchorUid", r.uid, "userUid", u.uid, "nickname", u.nickname,
                "showid", u.showid, "avatar", url(u.avatar), "roomid", r.roomid, "gender", u.gender, "note", u.nickname + " invites you to talk: Allow puts you on the mic"));
        return obj("success", true, "inviteId", e.id);
    }

    private Object socialInvite(ApiServer.Request req, String action, int roomId, int uid) {
        if (action.equals("send")) {
            return inviteToRoom(req, uid, roomId); // the room's invitation to talk (the user card's)
        }
        State.User u = me(req);
        room(roomId);
        user(uid);
        if (action.equals("accept")) {
            enter(u, room(roomId));
        }
        entry("invite-" + action, u.uid, uid, roomId, 0, 0, 0, "");
        return obj("success", true, "status", action);
    }

    private void enter(State.User u, State.Room r) {
        if (r.kicked.contains(u.uid)) {
            throw new Fail(-1, "you were removed from this room");
        }
        r.members.add(u.uid);
        u.viewHistory.remove(Integer.valueOf(r.roomid));
        u.viewHistory.add(r.roomid);
        while (u.viewHistory.size() > 50) {
            u.viewHistory.remove(0);
        }
        dirty = true;
    }

    private Object roomPath(ApiServer.Request req, int roomId, String[] seg) {
        String tail = String.join("/", java.util.Arrays.copyOfRange(seg, 2, seg.length));
        if (seg.length == 4 && seg[2].equals("profile")) {
            return roomProfile(req, room(roomId), user(parseInt(seg[3])));
        }
        switch (tail) {
            case "enter": return enterRoom(req, roomId);
            case "members":
            case "member/list": return members(req, roomId);
            case "managers": return managers(req, roomId);
            case "report":
            case "kickoff":
            case "silent":
            case "flyscreen": return roomAction(req, roomId, tail);
            case "stoplive": return stopLive(req, roomId);
            case "pushStatus": {
                State.Room r = ownRoom(req, roomId);
                r.pushing = !"0".equals(req.param("pushStatus", "1")) && !"false".equals(req.param("pushStatus"));
                dirty = true;
                return obj("success", true, "pushStatus", r.pushing ? 1 : 0);
            }
            case "pk/status": {
                State.Room r = room(roomId);
                State.Pk pk = r.pkId == 0 ? null : s.pks.get(r.pkId);
                // The room's push address comes with its PK state, as the anchor's camera view reads it.
                JsonObject status = pk == null ? obj("status", -1) : pkJson(pk);
                status.addProperty("pushMediaUrl", streamUrl(r));
                return status;
            }
            case "anchorBeautyParam": {
                // the anchor's beauty settings, kept for the room as the panel sends them on closing
                State.Room r = ownRoom(req, roomId);
                r.beautyParams = req.body.deepCopy();
                req.query.forEach(r.beautyParams::addProperty);
                dirty = true;
                return obj("success", true);
            }
            case "add/decoration":
            case "cancel/decoration": return decoration(req, roomId, tail.startsWith("add"));
            case "gifts/static":
            case "gifts/dynamic": return receivedGifts(req, roomId == 0 ? me(req).uid : room(roomId).uid, tail.endsWith("static"));
            case "sendGift": return sendGift(req, roomId, false);
            case "sendBagGift": return sendGift(req, roomId, true);
            case "sendflower": return sendGiftIds(req, roomId);
            case "buyward": return buyWard(req, roomId);
            case "next": {
                // the live room after this one in the hall's order (the room page's swipe up), the caller's own aside
                List<State.Room> live = liveRooms(req.user == null ? 0 : req.user.uid);
                int at = live.indexOf(s.rooms.get(roomId));
                for (int i = 1; i <= live.size(); i++) {
                    State.Room r = live.get(Math.floorMod(at + i, live.size()));
                    if (r.roomid != roomId) {
                        return obj("roomId", r.roomid, "bigAvatar", url(s.users.get(r.uid).avatar));
                    }
                }
                throw new Fail(-1, "no other live room");
            }
            default: break;
        }
        if (seg.length >= 3 && seg[2].equals("redpacket")) {
            return redPacket(req, room(roomId), seg);
        }
        if (seg.length == 2 && req.method.equals("GET")) {
            return obj("room", roomCard(room(roomId)));
        }
        throw new Fail(-404, "no such endpoint: " + req.path);
    }

    /**
     * The gifts a room's anchor received (the gift tray; room 0 is the caller's own), newest first:
     * each one sent (rcvGiftList, datelines in seconds) or the totals per gift (giftStatic).
     */
    private Object receivedGifts(ApiServer.Request req, int uid, boolean totals) {
        List<JsonElement> rows = new ArrayList<>();
        Map<Integer, JsonObject> byGift = new LinkedHashMap<>();
        for (int i = s.ledger.size() - 1; i >= 0; i--) {
            State.Entry e = s.ledger.get(i);
            if (!e.kind.equals("gift") || e.to != uid) {
                continue;
            }
            State.Gift g = gift(e.itemId);
            State.User from = user(e.from);
            JsonObject total = byGift.computeIfAbsent(g.giftid, id -> obj("giftid", id, "name", g.name, "price", g.price,
                    "pic_url", url(g.url), "num", 0, "total_wealth", 0));
            total.addProperty("num", total.get("num").getAsInt() + e.num);
            total.addProperty("total_wealth", total.get("total_wealth").getAsLong() + e.amount);
            rows.add(obj("fuid", from.uid, "nickname", from.nickname, "avatar", url(from.avatar), "gender", from.gender,
                    "name", g.name, "num", e.num, "price", g.price, "pic_url", url(g.url), "dateline", e.time / 1000,
                    "add_value", e.amount));
        }
        if (totals) {
            rows = new ArrayList<>(byGift.values());
        }
        return obj(totals ? "giftStatic" : "rcvGiftList", page(rows, start(req), count(req), x -> x),
                "hasNext", start(req) + count(req) < rows.size());
    }

    private State.Room ownRoom(ApiServer.Request req, int roomId) {
        State.User u = me(req);
        State.Room r = room(roomId);
        if (r.uid != u.uid) {
            throw new Fail(-1, "not your room");
        }
        return r;
    }

    private boolean canManage(State.User u, State.Room r) {
        return r.uid == u.uid || r.managers.contains(u.uid);
    }

    private Object enterRoom(ApiServer.Request req, int roomId) {
        State.User u = me(req);
        State.Room r = room(roomId);
        boolean startShow = req.intParam("start_show", 0) == 1;
        if (startShow) {
            if (r.uid != u.uid) {
                throw new Fail(-1, "you can only go live in your own room");
            }
            if (r.liveStatus != 1) {
                r.liveStatus = 1;
                r.liveSince = System.currentTimeMillis();
            }
            String greetings = req.param("greetings");
            if (greetings != null) {
                r.greeting = greetings;
            }
            r.showType = req.intParam("showType", r.showType); // 1: an audio show (the voice room's seats)
        }
        // A secured room answers with its setting, and the user joins once the password or the
        // ticket is accepted.
        boolean locked = !startShow && r.password != null && r.uid != u.uid && !r.ticketHolders.contains(u.uid);
        if (!locked) {
            enter(u, r);
        }
        State.User owner = s.users.get(r.uid);
        return obj("roomid", r.roomid, "uid", r.uid, "nickname", owner.nickname, "avatar", url(owner.avatar),
                "live_status", liveStatus(r), "app_live_status", liveStatus(r),
                "media_url_app", streamUrl(r),
                "shall_serv_ip", xmppHost(), "shall_serv_port", xmppPort(), "shall_serv_domain", xmppDomain(),
                "xmpp_pwd", roomPassword(u), "roomType", r.roomType, "showType", r.showType,
                "money", u.money, "roomMoney", roomIncome(r.roomid), "backImageUrl", url(r.backdrop),
                "securityRoomSetting", r.password != null ? obj("roomType", r.ticketPrice > 0 ? 2 : 1, "roomMoney", r.ticketPrice,
                        "hadByTicketFlag", r.ticketHolders.contains(u.uid) ? 1 : 0) : new JsonObject(),
                "treasBoxes", new JsonArray(), "playBoxes", new JsonArray(), "mdLanguageIds", ROOM_LANGUAGES,
                "member_num", r.members.size(), "role", r.uid == u.uid ? 1 : r.managers.contains(u.uid) ? 2 : 0,
                "relation", relation(u, r.uid), "roomContributeValue", roomIncome(r.roomid),
                "specialGiftIdList", new JsonArray(), "hadByTicketFlag", r.ticketHolders.contains(u.uid),
                "decorationSetting", r.decoration, "notice", r.greeting == null ? "" : r.greeting, // the rules page shows it
                "anchor", obj("anchor_uid", owner.uid, "anchor_nickname", owner.nickname, "anchor_avatar", url(owner.avatar),
                        "greetings", r.greeting == null ? "" : r.greeting, "avatarFrameId", owner.avatarFrame, "showid", owner.showid));
    }

    /**
     * The room's live status as the video area reads it (MagicDropFragment.updateStatusIcon): 1
     * live, 2 no show on (it ended, or none began).
     */
    private static int liveStatus(State.Room r) {
        return r.liveStatus == 1 ? 1 : 2;
    }

    /**
     * A room's stream on the streaming stand-in: zego://<streaming room>/<stream>, as the anchor's
     * app publishes it (room liveroom_<anchor>, or its voice room audio_chat_<anchor> in an audio
     * show; the stream named last here).
     */
    private static String streamUrl(State.Room r) {
        return "zego://" + (r.showType == 1 ? "audio_chat_" : "liveroom_") + r.uid + "/stream-" + r.uid;
    }

    private long roomIncome(int roomid) {
        long sum = 0;
        for (State.Entry e : s.ledger) {
            if (e.kind.equals("gift") && e.roomid == roomid) {
                sum += e.amount;
            }
        }
        return sum;
    }

    private Object stopLive(ApiServer.Request req, int roomId) {
        State.Room r = room(roomId);
        if (r.uid != me(req).uid) {
            // A removed viewer's page asks it too (LiveStopFragment): the room's tickets, and the show goes on.
            return obj("ticketCount", r.ticketHolders.size(), "showTime", 0, "roomlist", new JsonArray(), "success", true);
        }
        long minutes = r.liveSince == 0 ? 0 : (System.currentTimeMillis() - r.liveSince) / 60_000L;
        if (r.liveSince != 0) {
            // the show is kept as a replay
            State.Replay replay = new State.Replay();
            replay.id = (int) s.newId();
            replay.roomid = r.roomid;
            replay.uid = r.uid;
            replay.greeting = r.greeting;
            replay.start = r.liveSince;
            replay.end = System.currentTimeMillis();
            replay.visitCount = r.members.size();
            s.replays.add(replay);
        }
        r.liveStatus = 0;
        r.pushing = false;
        r.liveSince = 0;
        r.seats.clear();
        if (r.pkId != 0) {
            State.Pk pk = s.pks.get(r.pkId);
            if (pk != null && pk.status < 3) {
                closePk(pk);
            }
        }
        dirty = true;
        return obj("ticketCount", r.ticketHolders.size(), "showTime", minutes, "roomlist", roomCards(liveRooms(r.uid)),
                "success", true);
    }

    private Object members(ApiServer.Request req, int roomId) {
        State.Room r = room(roomId);
        JsonArray a = new JsonArray();
        for (int uid : r.members) {
            State.User m = s.users.get(uid);
            if (m == null) {
                continue;
            }
            a.add(obj("uid", m.uid, "avatar", url(m.avatar), "nickname", m.nickname, "userShowValue", String.valueOf(m.wealth),
                    "credit", grade(m.wealth), "role", r.uid == uid ? 1 : r.managers.contains(uid) ? 2 : 0,
                    "guardianState", r.wards.getOrDefault(uid, 0L) > System.currentTimeMillis() ? 1 : 0,
                    "avatarFrameId", m.avatarFrame));
        }
        return obj("totalCount", r.members.size(), "members", a, "list", a);
    }

    /**
     * A user's card in a room (GetRoomProfileParser reads it): who the user is, its counts (its own
     * room's managers and wards), how the asking user relates to it, and its role in this room (2
     * the anchor, 1 a manager, 0 a member, as the card and its menu read it).
     */
    private Object roomProfile(ApiServer.Request req, State.Room r, State.User u) {
        State.Room own = room(u.uid);
        return obj("uid", u.uid, "nickname", u.nickname, "avatar", url(u.avatar), "thumbAvatar", url(u.avatar),
                "showid", u.showid, "gender", u.gender, "intro", u.intro, "province", u.location, "vip", u.vip,
                "level", grade(u.charm), "credit", grade(u.wealth), "wealthValue", u.wealth, "oldRankBeauty", u.charm,
                "followings", following(u.uid).size(), "followers", fans(u.uid).size(), "managers", own.managers.size(),
                "wards", own.wards.size(), "relation", relation(me(req), u.uid), "avatarFrameId", u.avatarFrame,
                "role", r.uid == u.uid ? 2 : r.managers.contains(u.uid) ? 1 : 0, "medals", new JsonArray());
    }

    private Object managers(ApiServer.Request req, int roomId) {
        State.Room r = room(roomId);
        if (req.method.equals("GET")) {
            JsonArray list = friendList(r.managers, req.user);
            return obj("roomManagerList", list, "admin_num", r.managers.size(), "totalNum", r.members.size(),
                    "onlineNum", r.members.size(), "noble_num", 0, "wand_num", r.wards.size(), "guest", 0,
                    "vnum_plus_guest", r.members.size(), "wards", new JsonArray(), "visitor_avatar", new JsonArray());
        }
        int fuid = req.intParam("fuid", 0);
        if (!(req.method.equals("DELETE") && fuid == me(req).uid)) { // a manager may give the role up
            ownRoom(req, roomId);
        }
        user(fuid);
        if (req.method.equals("DELETE")) {
            r.managers.remove(fuid);
        } else {
            r.managers.add(fuid);
        }
        dirty = true;
        return obj("success", true, "admin_num", r.managers.size());
    }

    /** report, kickoff, silent, flyscreen (and the serv_interact_shall.php form of them). */
    private Object roomAction(ApiServer.Request req, int roomId, String action) {
        State.User u = me(req);
        // A report from a user card or a chat names no room (roomid 0).
        State.Room r = action.equals("report") ? null : room(roomId);
        int fuid = req.intParam("fuid", 0);
        switch (action) {
            case "report":
                entry("report", u.uid, fuid, roomId, 0, 0, 0, req.param("content", req.param("text", "")));
                return envelope(0, "Report sent", obj("success", true)); // the report screen shows the message
            case "kickoff":
            case "1":
                if (!canManage(u, r)) {
                    throw new Fail(-1, "only the anchor or a manager can do that");
                }
                r.members.remove(fuid);
                r.kicked.add(fuid);
                dirty = true;
                // the room learns of it: the removed member's room leaves (kick, as the app reads it)
                push(r.roomid, obj("roomid", r.roomid, "uid", fuid, "kick", 1));
                return obj("success", true);
            case "silent":
            case "2":
                if (!canManage(u, r)) {
                    throw new Fail(-1, "only the anchor or a manager can do that");
                }
                if (!r.silenced.remove(fuid)) {
                    r.silenced.add(fuid);
                }
                dirty = true;
                return obj("success", true, "silent", r.silenced.contains(fuid));
            case "flyscreen":
            default: {
                // the user's free fly-screen messages go first (the input's hint counts them down)
                if (u.flyScreenFree > 0) {
                    u.flyScreenFree--;
                    dirty = true;
                } else {
                    State.Prop fly = propById(501);
                    charge(u, fly.price, "flyscreen", r.uid, roomId, fly.id, 1);
                }
                String text = req.param("text", req.param("content", ""));
                // the message flies over the room of every member (its template's region)
                push(roomId, obj("type", FLY_SCREEN_TYPE, "templates", arr(FLY_SCREEN_TEMPLATE), "roomid", roomId,
                        "uid", u.uid, "nickname", u.nickname, "avatar", url(u.avatar), "vip", u.vip, "text", text));
                return obj("success", true, "money", u.money, "text", text, "remain", u.flyScreenFree);
            }
        }
    }

    /** Wrong passwords a user may give a password room (State.Room.wrongPasswords counts them). */
    static final int PASSWORD_TRIES = 5;

    private Object checkRoomPassword(ApiServer.Request req) {
        State.User u = me(req);
        State.Room r = room(req.intParam("roomid", req.intParam("roomId", 0)));
        if (r.password != null && !r.password.equals(req.param("roomPass", req.param("password")))) {
            // The app reads a wrong password from data.result, not from the status, and shows the
            // tries left; with none left no password opens the room for this user.
            int wrong = r.wrongPasswords.merge(u.uid, 1, Integer::sum);
            dirty = true;
            return obj("result", false, "remainTryTime", Math.max(0, PASSWORD_TRIES - wrong));
        }
        if (r.wrongPasswords.getOrDefault(u.uid, 0) >= PASSWORD_TRIES) {
            return obj("result", false, "remainTryTime", 0);
        }
        r.ticketHolders.add(u.uid);
        dirty = true;
        return obj("success", true, "result", true);
    }

    private Object buyRoomTicket(ApiServer.Request req) {
        State.User u = me(req);
        State.Room r = room(req.intParam("roomid", req.intParam("roomId", 0)));
        charge(u, Math.max(r.ticketPrice, propById(502).price), "ticket", r.uid, r.roomid, 502, 1);
        r.ticketHolders.add(u.uid);
        return obj("success", true, "money", u.money);
    }

    private Object roomSecurity(ApiServer.Request req, boolean on) {
        State.User u = me(req);
        State.Room r = room(u.uid);
        if (on) {
            // roomType 1 is a password room (roomPass), 2 a paid room (roomMoney).
            boolean paid = req.intParam("roomType", 1) == 2;
            r.password = paid ? "" : req.param("roomPass", req.param("password", ""));
            r.ticketPrice = paid ? req.intParam("roomMoney", 0) : req.intParam("ticket", req.intParam("price", 0));
        } else {
            r.password = null;
            r.ticketPrice = 0;
        }
        r.ticketHolders.clear();
        dirty = true;
        return obj("success", true);
    }

    /**
     * The anchor's backdrop sheet: data.data keyed by theme (the app names theme KEY by the constant
     * backdrop.name.category.KEY), each backdrop with whether the anchor may use it (free or bought,
     * status 1) and whether the room shows it (usedStatus 1).
     */
    private Object backdrops(ApiServer.Request req) {
        State.User u = me(req);
        long now = System.currentTimeMillis();
        JsonArray a = new JsonArray();
        for (State.Prop p : s.props) {
            if (p.kind.equals("backdrop")) {
                long until = u.props.getOrDefault(p.id, 0L);
                a.add(obj("imageId", p.id, "name", p.name, "url", url(p.icon), "bigUrl", url(p.icon), "price", p.price,
                        "status", p.price == 0 || until > now ? 1 : 0, "usedStatus", p.icon.equals(room(u.uid).backdrop) ? 1 : 0,
                        "expireDateline", until > now ? until / 1000 : 0, "remainDays", until > now ? (until - now + 86_399_999L) / 86_400_000L : 0));
            }
        }
        return obj("data", obj("1", a));
    }

    /** The room shows a backdrop: a free one, or one the anchor has bought and still holds. */
    private Object selectBackdrop(ApiServer.Request req) {
        State.User u = self(req, req.intParam("uid", 0));
        State.Prop p = backdrop(req.intParam("imageId", 0));
        if (p.price > 0 && u.props.getOrDefault(p.id, 0L) <= System.currentTimeMillis()) {
            throw new Fail(-1, "buy this backdrop first");
        }
        room(u.uid).backdrop = p.icon;
        dirty = true;
        return obj("success", true);
    }

    /** Buys a backdrop for its price a day, for the days asked, from the balance; the room shows it. */
    private Object buyBackdrop(ApiServer.Request req, int uid) {
        State.User u = self(req, uid);
        State.Prop p = backdrop(req.intParam("imageId", 0));
        int days = req.intParam("day", 0);
        if (days < 1) {
            throw new Fail(-1, "buy at least one day");
        }
        charge(u, (long) p.price * days, "buy-backdrop", u.uid, u.uid, p.id, days);
        JsonObject reply = grantProp(u, p, days);
        room(u.uid).backdrop = p.icon;
        return reply;
    }

    private State.Prop backdrop(int id) {
        State.Prop p = propById(id);
        if (!p.kind.equals("backdrop")) {
            throw new Fail(-404, "no such backdrop " + id);
        }
        return p;
    }

    /** The seats of a voice room (the app's seat grid shows this many). */
    static final int AUDIO_SEATS = 8;

    /** The room message of a seat action, with the room's seats as yrooms/audio/{rid}/seat gives them. */
    static final int SEAT_MESSAGE_TYPE = 130;

    /** Tells the room's phones its seats (the room dispatch hands them to the grid). */
    private void pushSeats(State.Room r) {
        push(r.roomid, obj("type", SEAT_MESSAGE_TYPE, "roomid", r.roomid, "seats", seats(r)));
    }

    /**
     * Every seat of the room in order (the app's grid has 8), a free one with memberUid 0 and
     * status 0, a taken one with status 4 and its user (the app counts a seat taken only with an
     * avatar; nicknames go URL-encoded, as the app decodes).
     */
    private JsonArray seats(State.Room r) {
        JsonArray a = new JsonArray();
        for (int n = 1; n <= AUDIO_SEATS; n++) {
            State.User m = r.seats.containsKey(n) ? s.users.get(r.seats.get(n)) : null;
            a.add(m == null ? obj("seatNumber", n, "newSeatStatus", 0, "memberUid", 0)
                    : obj("seatNumber", n, "newSeatStatus", 4, "memberUid", m.uid,
                            "memberNickname", java.net.URLEncoder.encode(m.nickname, StandardCharsets.UTF_8),
                            "memberAvatar", url(m.avatar.isEmpty() ? "static/avatar.png" : m.avatar),
                            "memberGrade", grade(m.wealth), "avatarFrameId", m.avatarFrame, "voiceOpen", true));
        }
        return a;
    }

    /**
     * An answer to an invitation to talk (the invite popup, the link-mic panel): accepted, the user
     * takes the room's first free seat (the room's phones see it at once), only with an invitation
     * to the room recorded for it and not yet answered (accepted or refused, here or on the popup);
     * either way the answer goes to the ledger.
     */
    private Object answerAudioChat(ApiServer.Request req) {
        State.User u = me(req);
        State.Room r = room(req.intParam("roomId", req.intParam("roomid", 0)));
        boolean accepted = req.intParam("accept", 1) == 1;
        long answered = s.ledger.stream().filter(e -> e.from == u.uid && e.roomid == r.roomid
                && (e.kind.startsWith("audio-chat-") || e.kind.equals("invite-refused"))).mapToLong(e -> e.id).max().orElse(0);
        if (accepted && s.ledger.stream().noneMatch(e -> e.kind.equals("invite") && e.to == u.uid && e.roomid == r.roomid && e.id > answered)) {
            throw new Fail(-1, "no invitation to this room");
        }
        if (accepted && !r.seats.containsValue(u.uid)) {
            int seat = java.util.stream.IntStream.rangeClosed(1, AUDIO_SEATS).filter(n -> !r.seats.containsKey(n))
                    .findFirst().orElseThrow(() -> new Fail(-1, "no seat is free"));
            r.seats.put(seat, u.uid);
            r.seatApplies.remove(Integer.valueOf(u.uid));
            pushSeats(r);
        }
        entry(accepted ? "audio-chat-accepted" : "audio-chat-refused", u.uid, req.intParam("fuid", r.uid), r.roomid, 0, 0, 0, "");
        return obj("success", true);
    }

    private Object audioRoom(ApiServer.Request req, int roomId, String[] seg) {
        State.Room r = room(roomId);
        String tail = String.join("/", java.util.Arrays.copyOfRange(seg, 3, seg.length));
        switch (tail) {
            case "apply/list": {
                // seatNumber as the seat controller reads it (0-based, sent back + 1): -1, as a
                // request names no seat
                JsonArray a = friendList(r.seatApplies, req.user);
                a.forEach(x -> x.getAsJsonObject().addProperty("seatNumber", -1));
                return obj("list", a);
            }
            case "seat":
                return obj("seats", seats(r));
            case "seat/action": {
                State.User u = me(req);
                int target = req.intParam("uid", u.uid);
                // The seat controller's actionType with a 1-based seatNumber (0: none asked):
                // 1 take the seat, 2 the owner lets an applicant up, 3 turns one down, 4 leave
                // (9 from the seat's own actions), 10 ask for a seat, 12 withdraw the request. The
                // link-mic panel's "action" words (up, apply, down/leave) map onto the same.
                String word = req.param("action", "up");
                int type = req.intParam("actionType", word.equals("apply") ? 10
                        : word.equals("down") || word.equals("leave") ? 4 : 1);
                int seat = req.intParam("seatNumber", req.intParam("seat", req.intParam("position", 0)));
                if (type == 10) {
                    if (!r.seatApplies.contains(u.uid)) {
                        r.seatApplies.add(u.uid);
                    }
                } else if (type == 12 || type == 3) {
                    r.seatApplies.remove(Integer.valueOf(type == 12 ? u.uid : target));
                } else if (type == 4 || type == 9) {
                    r.seats.values().removeIf(x -> x == target);
                } else if (type == 1 || type == 2) {
                    if (seat < 1 || seat > AUDIO_SEATS) {
                        // no seat named (a request for any seat): the first free one
                        seat = java.util.stream.IntStream.rangeClosed(1, AUDIO_SEATS).filter(n -> !r.seats.containsKey(n))
                                .findFirst().orElseThrow(() -> new Fail(-1, "no seat is free"));
                    }
                    if (r.seats.containsKey(seat) && r.seats.get(seat) != target) {
                        throw new Fail(-1, "the seat is taken");
                    }
                    r.seats.values().removeIf(x -> x == target);
                    r.seats.put(seat, target);
                    r.seatApplies.remove(Integer.valueOf(target));
                } else {
                    throw new Fail(-1, "unknown seat action " + type);
                }
                dirty = true;
                pushSeats(r);
                return obj("success", true);
            }
            case "type/change":
                ownRoom(req, roomId).roomType = req.intParam("roomType", 0);
                dirty = true;
                return obj("success", true);
            case "hat/game/enable":
                // the hat game is played in audio shows (its page: audio.room.hat.h5)
                return obj("success", r.showType == 1);
            case "pk":
                return audioPk(req, r);
            default:
                throw new Fail(-404, "no such endpoint: " + req.path);
        }
    }

    /**
     * Replays of stopped shows: yrooms/replay/{uid} lists a user's (newest first), GET band/{id}
     * gives the video's address in "str", DELETE band/{id} removes the user's own.
     */
    private Object replay(ApiServer.Request req, String[] seg) {
        if (seg.length == 4 && seg[2].equals("band")) {
            int id = parseInt(seg[3]);
            State.Replay r = s.replays.stream().filter(x -> x.id == id).findFirst()
                    .orElseThrow(() -> new Fail(-404, "this replay is gone"));
            if (!req.method.equals("DELETE")) {
                return obj("str", base() + "static/replay/" + r.id + ".mp4");
            }
            if (r.uid != me(req).uid) {
                throw new Fail(-1, "not your replay");
            }
            s.replays.remove(r);
            dirty = true;
            return obj("success", true);
        }
        int uid = parseInt(seg[2]);
        List<State.Replay> mine = new ArrayList<>();
        for (State.Replay r : s.replays) {
            if (r.uid == uid) {
                mine.add(0, r);
            }
        }
        String nickname = user(uid).nickname;
        return obj("replays", page(mine, start(req), count(req), r -> obj("id", r.id, "roomid", r.roomid, "nickname", nickname,
                "greeting", r.greeting, "visitCount", r.visitCount, "ticketStart", r.start / 1000, "ticketEnd", r.end / 1000,
                "endDt", r.end / 1000)));
    }

    /**
     * yrooms/bubble: the chat bubbles of the VIPs the user holds (VipPaoPaoInfo rows under "list",
     * each bubble's id the VIP's prop id); with "id" (or "bubbleId") it also picks one of them.
     */
    private Object bubbles(ApiServer.Request req) {
        State.User u = me(req);
        JsonArray list = new JsonArray();
        Set<Integer> held = new LinkedHashSet<>();
        for (State.Prop p : s.props) {
            if (p.kind.equals("vip") && u.props.getOrDefault(p.id, 0L) > System.currentTimeMillis()) {
                held.add(p.id);
                String art = url("static/bubble/" + p.id + ".png");
                list.add(obj("id", p.id, "bubbleUrl", art, "checkedUrl", art, "uncheckedUrl", art));
            }
        }
        int pick = req.intParam("id", req.intParam("bubbleId", 0));
        if (pick != 0) {
            if (!held.contains(pick)) {
                throw new Fail(-1, "this bubble is for its VIP members");
            }
            u.bubble = pick;
            dirty = true;
        }
        return obj("list", list, "bubbleId", u.bubble);
    }

    /** third/party/game/start gives the player a game token; end takes back one the player holds. */
    private Object thirdPartyGame(ApiServer.Request req, boolean start) {
        State.User u = me(req);
        String token = start ? UUID.randomUUID().toString() : req.param("token", "");
        if (start) {
            s.gameTokens.put(token, u.uid);
        } else if (!Integer.valueOf(u.uid).equals(s.gameTokens.get(token))) {
            throw new Fail(-404, "no such game");
        } else {
            s.gameTokens.remove(token);
        }
        dirty = true;
        return obj("success", true, "money", u.money, "gameToken", token);
    }

    /** yrooms/{id}/add/decoration lays the owner's prop (imgUrl, type, x, y, text) over the room; cancel takes it off. */
    private Object decoration(ApiServer.Request req, int roomId, boolean add) {
        State.Room r = ownRoom(req, roomId);
        if (!add) {
            r.decoration = null;
        } else {
            String img = req.param("imgUrl");
            if (empty(img)) {
                throw new Fail(-1, "no decoration image");
            }
            State.Decoration d = new State.Decoration();
            d.imgUrl = img;
            d.type = req.intParam("type", 0);
            d.x = Double.parseDouble(req.param("x", "0"));
            d.y = Double.parseDouble(req.param("y", "0"));
            d.text = req.param("text", "");
            r.decoration = d;
        }
        dirty = true;
        return obj("success", true);
    }

    /** The red packets one may send: the coins and the numbers of packets they split into (the first is the default). */
    private static final int[][] RED_PACKETS = {{100, 5, 10}, {500, 5, 10, 20}, {1000, 10, 20, 50}};

    /**
     * yrooms/{id}/redpacket/config lists RED_PACKETS; redpacket/send (total, num) takes the coins
     * (-300 when too few) and keeps the packet; redpacket/{packetId}/users lists who grabbed it.
     */
    private Object redPacket(ApiServer.Request req, State.Room r, String[] seg) {
        String what = seg.length > 3 ? seg[3] : "";
        if (what.equals("config")) {
            JsonArray configs = new JsonArray();
            for (int i = 0; i < RED_PACKETS.length; i++) {
                JsonArray numbers = new JsonArray();
                for (int j = 1; j < RED_PACKETS[i].length; j++) {
                    numbers.add(RED_PACKETS[i][j]);
                }
                configs.add(obj("total", RED_PACKETS[i][0], "numbers", numbers, "defaultFlag", i == 0 ? 1 : 0,
                        "defaultNum", RED_PACKETS[i][1], "sn", i + 1));
            }
            return obj("configs", configs);
        }
        State.User u = me(req);
        if (what.equals("send")) {
            int total = req.intParam("total", 0);
            int num = req.intParam("num", 0);
            boolean offered = false;
            for (int[] c : RED_PACKETS) {
                for (int j = 1; j < c.length; j++) {
                    offered |= c[0] == total && c[j] == num;
                }
            }
            if (!offered) {
                throw new Fail(-1, "no such red packet");
            }
            charge(u, total, "redpacket", r.uid, r.roomid, 0, num);
            State.RedPacket p = new State.RedPacket();
            p.id = s.newId();
            p.roomid = r.roomid;
            p.uid = u.uid;
            p.total = total;
            p.num = num;
            p.time = System.currentTimeMillis();
            s.redPackets.add(p);
            return obj("success", true, "packetId", p.id, "money", u.money);
        }
        if (seg.length == 5 && seg[4].equals("users") && NUM.matcher(what).matches()) {
            long id = Long.parseLong(what);
            State.RedPacket p = s.redPackets.stream().filter(x -> x.id == id && x.roomid == r.roomid).findFirst()
                    .orElseThrow(() -> new Fail(-404, "no such red packet"));
            JsonArray users = new JsonArray();
            for (int uid : p.grabbers) {
                State.User g = s.users.get(uid);
                if (g != null) {
                    users.add(obj("uid", g.uid, "avatar", url(g.avatar), "nickname", g.nickname,
                            "number", p.total / p.num, "creditLevel", grade(g.wealth)));
                }
            }
            return obj("users", users);
        }
        throw new Fail(-404, "no such endpoint: " + req.path);
    }

    // ------------------------------------------------------------------ money: ledger, gifts, props

    private State.Entry entry(String kind, int from, int to, int roomid, int item, int num, long amount, String currency) {
        State.Entry e = new State.Entry();
        e.id = s.newId();
        e.time = System.currentTimeMillis();
        e.kind = kind;
        e.from = from;
        e.to = to;
        e.roomid = roomid;
        e.itemId = item;
        e.num = num;
        e.amount = amount;
        e.currency = currency;
        s.ledger.add(e);
        dirty = true;
        return e;
    }

    /** Takes coins from a user; too little balance is -300, the code that opens the wallet. */
    private void charge(State.User u, long amount, String kind, int to, int roomid, int item, int num) {
        if (amount < 0) {
            throw new Fail(-1, "bad amount");
        }
        if (u.money < amount) {
            throw new Fail(-300, "not enough coins, please recharge");
        }
        u.money -= amount;
        u.wealth += amount;
        entry(kind, u.uid, to, roomid, item, num, amount, "money");
    }

    /**
     * The gift page's lists (GiftActivity): the gifts anyone may send, the special ones that take
     * VIP 1 (vip, with their vip_level), the props on sale (prop: price and days), and the coins.
     */
    private Object sysGifts(State.User u) {
        JsonArray gifts = new JsonArray(), vip = new JsonArray(), props = new JsonArray();
        for (JsonElement e : giftCatalog()) {
            JsonObject g = e.getAsJsonObject();
            boolean special = g.get("category").getAsString().equals("2");
            g.addProperty("beautyvalue", String.valueOf(g.get("price").getAsInt()));
            g.addProperty("weathvalue", String.valueOf(g.get("price").getAsInt()));
            g.addProperty("vip_level", special ? 1 : 0);
            // the VIP tab shows "Valid: " and this: the VIP a gift takes
            g.addProperty("desc1", special ? "VIP 1" : "");
            (special ? vip : gifts).add(g);
        }
        for (State.Prop p : s.props) {
            if (p.kind.equals("prop")) {
                props.add(obj("admin_pid", p.id, "name", p.name, "image", url(p.icon), "spend", p.price, "valid", p.days,
                        "unit", "day", "vip_level", 0, "category", 0));
            }
        }
        return obj("gifts", gifts, "vip", vip, "prop", props, "money", String.valueOf(u.money));
    }

    private JsonArray giftCatalog() {
        JsonArray a = new JsonArray();
        for (State.Gift g : s.gifts) {
            a.add(obj("giftid", g.giftid, "admingiftid", String.valueOf(g.giftid), "id", g.giftid, "name", g.name,
                    "image", url(g.url), "url", url(g.url), "money", String.valueOf(g.price), "price", g.price,
                    "category", g.category, "type", g.type));
        }
        return a;
    }

    private State.Gift gift(int id) {
        for (State.Gift g : s.gifts) {
            if (g.giftid == id) {
                return g;
            }
        }
        throw new Fail(-404, "no such gift " + id);
    }

    private Object sendGift(ApiServer.Request req, int roomId, boolean fromBag) {
        State.User u = me(req);
        State.Room r = room(roomId);
        int to = req.intParam("fuid", r.uid);
        // fuid -1 is the panel's "Everyone": the anchor and each other user in the room, each paid for
        Set<Integer> uids = new LinkedHashSet<>(List.of(to == -1 ? r.uid : to));
        if (to == -1) {
            uids.addAll(r.members);
            uids.remove(u.uid);
        }
        List<State.User> receivers = new ArrayList<>();
        for (int uid : uids) {
            receivers.add(user(uid));
        }
        if (receivers.isEmpty()) {
            throw new Fail(-1, "no one else is in the room");
        }
        State.Gift g = gift(req.intParam("giftId", req.intParam("giftTplId", 0)));
        int num = Math.max(1, req.intParam("send_num", 1));
        long cost = (long) g.price * num;
        if (fromBag) {
            int have = u.bag.getOrDefault(String.valueOf(g.giftid), 0);
            if (have < num * receivers.size()) {
                throw new Fail(-310, "not enough of this gift in your bag");
            }
            u.bag.put(String.valueOf(g.giftid), have - num * receivers.size());
        } else if (u.money < cost * receivers.size()) {
            throw new Fail(-300, "not enough coins, please recharge");
        }
        for (State.User receiver : receivers) {
            if (fromBag) {
                u.wealth += cost;
                entry("gift", u.uid, receiver.uid, roomId, g.giftid, num, cost, "bag");
            } else {
                charge(u, cost, "gift", receiver.uid, roomId, g.giftid, num);
                s.ledger.get(s.ledger.size() - 1).kind = "gift";
            }
            receiver.diamond += cost;
            receiver.charm += cost;
            pushGift(u, receiver, r, g, num);
        }
        r.heat += cost * receivers.size();
        scorePk(r, cost * receivers.size());
        dirty = true;
        return obj("money", u.money, "anim_url", url(g.url), "flower", 0, "flower_user_num", 0,
                "descr", u.nickname + " sent " + num + " x " + g.name, "flower_verify_time", 0, "event_cost", cost * receivers.size(),
                "eventTypeId", 0, "eventSubtype", "", "flower_limit_num", 0, "flower_url", "",
                "flower_grow_speed", 0, "free_flowerid", 0);
    }

    /** The room learns of a gift: a room text message (type 107, subtype 2) naming it, in the public list. */
    private void pushGift(State.User from, State.User to, State.Room r, State.Gift g, int num) {
        push(r.roomid, obj("type", 107, "subtype", 2, "templates", arr(GIFT_TEMPLATE), "roomid", r.roomid,
                "from_uid", from.uid, "nickname", from.nickname,
                "from_avatar", url(from.avatar), "uid", to.uid, "giftid", g.giftid, "num", num, "giftname", g.name,
                "anim_url", url(g.url), "text", from.nickname + " sent " + num + " x " + g.name + " to " + to.nickname));
    }

    /** yrooms/{rid}/sendflower and serv_givegifts.php: "gids" lists gift ids. */
    private Object sendGiftIds(ApiServer.Request req, int roomId) {
        State.User u = me(req);
        State.Room r = room(roomId);
        int to = req.intParam("fuid", r.uid);
        State.User receiver = user(to);
        long total = 0;
        List<State.Gift> gifts = new ArrayList<>();
        for (String id : req.param("gids", "").split("[,;]")) {
            if (!id.trim().isEmpty()) {
                State.Gift g = gift(parseInt(id));
                gifts.add(g);
                total += g.price;
            }
        }
        if (gifts.isEmpty()) {
            throw new Fail(-1, "no gift chosen");
        }
        if (u.money < total) {
            throw new Fail(-300, "not enough coins, please recharge");
        }
        for (State.Gift g : gifts) {
            charge(u, g.price, "gift", to, roomId, g.giftid, 1);
            pushGift(u, receiver, r, g, 1);
        }
        receiver.diamond += total;
        receiver.charm += total;
        r.heat += total;
        scorePk(r, total);
        return obj("money", u.money, "flower", gifts.size(), "ret_desc", "", "anim", url(gifts.get(0).url), "success", true,
                "avatar", url(receiver.avatar), "animation_message", "", "token", "", "event_cost", total);
    }

    private Object giveGifts(ApiServer.Request req) {
        int fuid = req.intParam("fuid", 0);
        user(fuid);
        if (req.intParam("type", 0) == 102) {
            // GiftActivity's prop tab: the prop is bought for the user, and the page toasts what went to whom
            int propId = parseInt(req.param("gids", "0"));
            JsonObject reply = (JsonObject) buyProp(req, propId);
            return envelope(0, propById(propId).name + " sent to " + user(fuid).nickname, reply);
        }
        return sendGiftIds(req, room(fuid).roomid);
    }

    private Object userGifts(ApiServer.Request req) {
        int uid = req.intParam("fuid", me(req).uid);
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (State.Entry e : s.ledger) {
            if (e.kind.equals("gift") && e.to == uid) {
                counts.merge(e.itemId, e.num, Integer::sum);
            }
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            State.Gift g = gift(e.getKey());
            a.add(obj("giftid", g.giftid, "admingiftid", String.valueOf(g.giftid), "name", g.name, "image", url(g.url),
                    "money", String.valueOf(g.price), "consumernum", String.valueOf(e.getValue())));
        }
        return obj("gifts", a, "money", req.user == null ? 0 : req.user.money, "vip", new JsonArray());
    }

    private Object bag(ApiServer.Request req) {
        State.User u = me(req);
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Integer> e : u.bag.entrySet()) {
            if (e.getValue() > 0) {
                State.Gift g = gift(parseInt(e.getKey()));
                a.add(obj("giftid", g.giftid, "giftId", g.giftid, "name", g.name, "image", url(g.url),
                        "num", e.getValue(), "count", e.getValue(), "money", String.valueOf(g.price)));
            }
        }
        return obj("bagGifts", a, "gifts", a, "money", u.money);
    }

    private State.Prop propById(int id) {
        for (State.Prop p : s.props) {
            if (p.id == id) {
                return p;
            }
        }
        throw new Fail(-404, "no such item " + id);
    }

    /** The catalog's items of a kind; each one the user (if given) holds tells its days left as remain. */
    private JsonArray propList(State.User u, String kind) {
        JsonArray a = new JsonArray();
        for (State.Prop p : s.props) {
            if (p.kind.equals(kind)) {
                JsonObject o = obj("id", p.id, "adminPropId", p.id, "admin_pid", p.id, "name", p.name, "price", p.price,
                        "money", p.price, "duration", p.days, "icon", url(p.icon), "image", url(p.icon), "kind", p.kind);
                long left = u == null ? 0 : u.props.getOrDefault(p.id, 0L) - System.currentTimeMillis();
                if (left > 0) {
                    o.addProperty("remain", (left + 86_399_999L) / 86_400_000L + " days left");
                }
                a.add(o);
            }
        }
        return a;
    }

    /** The user's unexpired props of these kinds, in the order bought. */
    private JsonArray ownedProps(State.User u, String... kinds) {
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, Long> e : u.props.entrySet()) {
            State.Prop p = propById(e.getKey());
            if (List.of(kinds).contains(p.kind) && e.getValue() > System.currentTimeMillis()) {
                a.add(obj("id", p.id, "name", p.name, "icon", url(p.icon), "expire", e.getValue() / 1000,
                        "current", (p.kind.equals("vehicle") && u.vehicle == p.id) || (p.kind.equals("frame") && u.avatarFrame == p.id)));
            }
        }
        return a;
    }

    /** Buys a catalog item for its price: vehicles, frames, VIP, props, backdrops. */
    private Object buyProp(ApiServer.Request req, int propId) {
        State.User u = me(req);
        State.Prop p = propById(propId);
        int to = req.intParam("fuid", u.uid);
        State.User owner = user(to == 0 ? u.uid : to);
        charge(u, p.price, "buy-" + p.kind, owner.uid, req.intParam("roomid", 0), p.id, 1);
        JsonObject reply = grantProp(owner, p, p.days);
        reply.addProperty("money", u.money);
        reply.addProperty("type", p.kind.equals("vip") ? 1 : 0);
        reply.addProperty("retmsg", "");
        return reply;
    }

    private JsonObject grantProp(State.User u, State.Prop p, int days) {
        long now = System.currentTimeMillis();
        long until = Math.max(now, u.props.getOrDefault(p.id, 0L)) + days * 86_400_000L;
        if (p.kind.equals("diamond")) {
            u.diamond += p.price;
        } else {
            u.props.put(p.id, until);
        }
        switch (p.kind) {
            case "vehicle": u.vehicles.add(p.id); u.vehicle = p.id; break;
            case "frame": u.avatarFrames.add(p.id); u.avatarFrame = p.id; break;
            case "vip": u.vip = Math.max(vipLevel(u), p.id - 300); u.vipUntil = until; break;
            default: break;
        }
        dirty = true;
        return obj("success", true, "avatar", url(u.avatar), "animation_message", "", "money", u.money,
                "flower_add_time", 0, "token", "", "event_cost", p.price, "expire", until / 1000);
    }

    private Object propsOf(ApiServer.Request req) {
        State.User u = me(req);
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, Long> e : u.props.entrySet()) {
            if (e.getValue() > System.currentTimeMillis()) {
                State.Prop p = propById(e.getKey());
                a.add(obj("admin_pid", p.id, "name", p.name, "icon", url(p.icon), "kind", p.kind, "expire", e.getValue() / 1000));
            }
        }
        return obj("money", u.money, "current_pid", u.vehicle, "props", a);
    }

    private Object applyProp(ApiServer.Request req) {
        State.User u = me(req);
        int pid = req.intParam("admin_pid", 0);
        if (u.props.getOrDefault(pid, 0L) <= System.currentTimeMillis()) {
            throw new Fail(-1, "you do not own this item");
        }
        State.Prop p = propById(pid);
        if (p.kind.equals("vehicle")) {
            u.vehicle = pid;
        } else if (p.kind.equals("frame")) {
            u.avatarFrame = pid;
        }
        dirty = true;
        return obj("longitude", 0, "latitude", 0, "success", true);
    }

    /** A user's unexpired medals as the medals page reads them (GetUserMedalParser): days left, worn or not. */
    private JsonObject medalsOf(State.User u) {
        long now = System.currentTimeMillis();
        JsonArray held = new JsonArray();
        for (State.Medal m : u.medals) {
            if (m.until > now) {
                held.add(obj("medalId", m.medalId, "medalName", m.name, "desc", m.name, "medalUrl",
                        url("static/medals/" + m.medalId + ".png"), "status", 1, "indate", (m.until - now + 86_399_999L) / 86_400_000L,
                        "expire", m.until / 1000, "isShow", m.worn ? 1 : 0, "displayOrder", held.size()));
            }
        }
        return obj("userMedal", held, "anchorMedal", new JsonArray(), "user_max_show", held.size(), "anchor_max_show", 0,
                "level", grade(u.wealth), "user_level", grade(u.wealth), "anchor_level", grade(u.charm), "can_show", held.size(),
                "user_level_url", gradeImage(grade(u.wealth)), "anchor_level_url", gradeImage(grade(u.charm)));
    }

    /** The frames or cars the user holds as their pages read them: id, days left, status 1 for the one in use. */
    private JsonArray heldProps(State.User u, String kind, int inUse) {
        JsonArray held = new JsonArray();
        for (JsonElement e : ownedProps(u, kind)) {
            State.Prop p = propById(e.getAsJsonObject().get("id").getAsInt());
            long left = e.getAsJsonObject().get("expire").getAsLong() * 1000 - System.currentTimeMillis();
            held.add(obj("adminPropId", p.id, "deadline", (left + 86_399_999L) / 86_400_000L, "status",
                    inUse == p.id ? 1 : 0, "price", p.price, "renewPrice", p.price, "duration", p.days, "vip", false));
        }
        return held;
    }

    private Object avatarFrames(State.User u) {
        return obj("frames", ownedProps(u, "frame"), "avatarFrames", heldProps(u, "frame", u.avatarFrame), "current", u.avatarFrame,
                "all", propList(null, "frame"));
    }

    /** Wears (status 1) or takes off (status 0) a frame the user holds; answers with the frames. */
    private Object useAvatarFrame(ApiServer.Request req) {
        State.User u = me(req);
        int id = req.intParam("adminPropId", 0);
        if (id != 0) {
            if (u.props.getOrDefault(id, 0L) <= System.currentTimeMillis()) {
                throw new Fail(-1, "you do not own this frame");
            }
            u.avatarFrame = req.intParam("status", 0) == 1 ? id : u.avatarFrame == id ? 0 : u.avatarFrame;
            dirty = true;
        }
        return avatarFrames(u);
    }

    /** Months a VIP is sold for: each VIP prop has one product per term, id = prop id * 10 + months. */
    private static final int[] VIP_MONTHS = {1, 3};

    /** The VIP page: each VIP with its perms and products, and the VIPs the user holds. */
    private Object vipDetail(ApiServer.Request req) {
        State.User u = me(req);
        long now = System.currentTimeMillis();
        JsonArray vips = new JsonArray();
        JsonArray owns = new JsonArray();
        for (State.Prop p : s.props) {
            if (!p.kind.equals("vip")) {
                continue;
            }
            int level = p.id - 300;
            JsonArray products = new JsonArray();
            for (int months : VIP_MONTHS) {
                products.add(obj("productid", p.id * 10 + months, "name", months + (months == 1 ? " month" : " months"),
                        "spend", p.price * months, "renew_price", p.price * months, "iap_product_id", "", "duration", p.days * months));
            }
            vips.add(obj("vip", level, "name", p.name, "vimage", url(p.icon),
                    "perms", arr(obj("p_image", url(p.icon), "p_des", p.name + " badge by your name", "p_name", p.name)),
                    "products", products));
            long until = u.props.getOrDefault(p.id, 0L);
            if (until > now) {
                long left = (until - now + 86_399_999L) / 86_400_000L;
                owns.add(obj("vip", level, "left", left, "vimage", url(p.icon), "vdes", p.name + ": " + left + " days left",
                        "btn_des", "Collect gold", "alert_des", "Collect your " + 10L * vipLevel(u) + " VIP gold?"));
            }
        }
        return obj("curr_desc", vipLevel(u) > 0 ? "VIP " + vipLevel(u) : "", "info", "", "btn_show", 1,
                "owns", owns, "vips", vips);
    }

    /**
     * Buys a VIP product for coins. Too few coins is no failure here: type 0 with a message, which
     * the app asks the user to confirm before opening the wallet; type 1 is a completed purchase.
     */
    private Object buyVipProduct(ApiServer.Request req, int productId) {
        State.User u = me(req);
        State.Prop p = propById(productId / 10);
        int months = productId % 10;
        if (!p.kind.equals("vip") || java.util.Arrays.stream(VIP_MONTHS).noneMatch(m -> m == months)) {
            throw new Fail(-404, "no such VIP product " + productId);
        }
        long price = (long) p.price * months;
        if (u.money < price) {
            return obj("type", 0, "vip", vipLevel(u), "retmsg", "You need " + price + " coins for " + p.name + ". Recharge now?");
        }
        charge(u, price, "buy-vip", u.uid, 0, p.id, months);
        grantProp(u, p, p.days * months);
        return obj("type", 1, "vip", vipLevel(u), "retmsg", "", "money", u.money);
    }

    private Object vipExchangeGold(ApiServer.Request req) {
        State.User u = me(req);
        if (vipLevel(u) == 0) {
            throw new Fail(-1, "only VIP members can exchange");
        }
        long gold = 10L * vipLevel(u);
        u.goldingot += gold;
        entry("vip-gold", 0, u.uid, 0, 0, 1, gold, "goldingot");
        return obj("success", true, "money", u.money);
    }

    private Object buyWard(ApiServer.Request req, int roomId) {
        State.User u = me(req);
        State.Room r = room(roomId);
        State.Prop p = propById(req.intParam("adminPropId", 401));
        charge(u, p.price, "ward", req.intParam("anchorUid", r.uid), roomId, p.id, 1);
        long until = Math.max(System.currentTimeMillis(), r.wards.getOrDefault(u.uid, 0L)) + p.days * 86_400_000L;
        r.wards.put(u.uid, until);
        user(r.uid).diamond += p.price / 2;
        dirty = true;
        return obj("success", true, "money", u.money, "avatar", url(u.avatar), "animation_message", "", "token", "", "event_cost", p.price);
    }

    private Object wardsOf(int uid) {
        JsonArray a = new JsonArray();
        State.Room r = s.rooms.get(uid);
        if (r != null) {
            for (Map.Entry<Integer, Long> e : r.wards.entrySet()) {
                if (e.getValue() > System.currentTimeMillis() && s.users.containsKey(e.getKey())) {
                    JsonObject f = friend(s.users.get(e.getKey()), null);
                    f.addProperty("expire", e.getValue() / 1000);
                    a.add(f);
                }
            }
        }
        return obj("wards", a, "list", a, "totalNum", a.size());
    }

    // ------------------------------------------------------------------ ranks

    private Object rankMetadata() {
        JsonArray tabs = new JsonArray();
        String[][] boards = {{"wealth", "Rich"}, {"charm", "Stars"}};
        int id = 1;
        for (String[] b : boards) {
            JsonArray defs = new JsonArray();
            for (String period : new String[]{"day", "week", "month", "all"}) {
                defs.add(obj("url", "rankings/" + b[0] + "/" + period, "name", period, "styleType", 1, "anchors", b[0].equals("charm")));
            }
            tabs.add(obj("id", id++, "name", b[1], "styleType", 1, "anchors", b[0].equals("charm"), "rankDefList", defs));
        }
        return obj("rankMetadata", tabs);
    }

    private Object fansRankMetadata(ApiServer.Request req) {
        JsonArray defs = new JsonArray();
        for (String period : new String[]{"week", "all"}) {
            defs.add(obj("url", "rankings/fans/{uid}/" + period, "name", period.equals("week") ? "This week" : "All time",
                    "styleType", 1, "anchors", false));
        }
        return obj("fansRankMetadata", arr(obj("id", 1, "name", "Fans", "styleType", 1, "anchors", false, "rankDefList", defs)),
                "rankDefList", defs);
    }

    private static long since(String period) {
        long now = System.currentTimeMillis();
        switch (period) {
            case "day": return now - 86_400_000L;
            case "week": return now - 7 * 86_400_000L;
            case "month": return now - 30 * 86_400_000L;
            default: return 0;
        }
    }

    /** Gift senders to one anchor, by coins given, from the ledger. */
    private JsonArray contributors(int anchor, long since) {
        Map<Integer, Long> sums = new HashMap<>();
        for (State.Entry e : s.ledger) {
            if (e.kind.equals("gift") && e.to == anchor && e.time >= since) {
                sums.merge(e.from, e.amount, Long::sum);
            }
        }
        return rankRows(sums);
    }

    private JsonArray rankRows(Map<Integer, Long> sums) {
        List<Map.Entry<Integer, Long>> rows = new ArrayList<>(sums.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray a = new JsonArray();
        int rank = 1;
        for (Map.Entry<Integer, Long> e : rows) {
            State.User u = s.users.get(e.getKey());
            if (u == null) {
                continue;
            }
            a.add(obj("uid", String.valueOf(u.uid), "username", u.nickname, "nickname", u.nickname, "avatar", url(u.avatar),
                    "rank_value", e.getValue(), "contribute", String.valueOf(e.getValue()), "credit", grade(u.wealth), "roomid", String.valueOf(u.uid),
                    "role_type", s.rooms.containsKey(u.uid) ? "1" : "0", "cal_rank", String.valueOf(rank++), "onShow", s.rooms.containsKey(u.uid) && s.rooms.get(u.uid).liveStatus == 1));
        }
        return a;
    }

    private Object rankList(ApiServer.Request req, String[] seg) {
        List<JsonElement> rows = new ArrayList<>();
        if (seg[1].equals("fans") && seg.length == 4) {
            contributors(parseInt(seg[2]), since(seg[3])).forEach(rows::add);
        } else {
            boolean charm = seg[1].equals("charm");
            long since = since(seg[seg.length - 1]);
            Map<Integer, Long> sums = new HashMap<>();
            for (State.Entry e : s.ledger) {
                if (e.kind.equals("gift") && e.time >= since) {
                    sums.merge(charm ? e.to : e.from, e.amount, Long::sum);
                }
            }
            rankRows(sums).forEach(rows::add);
        }
        JsonArray ranks = page(rows, start(req), count(req), e -> e);
        // a user's contribution list (GetFansConsumParser) reads fansRanks and each row's contribute
        return obj("ranks", ranks, "fansRanks", ranks, "hasNext", start(req) + count(req) < rows.size());
    }

    // ------------------------------------------------------------------ recharge and wallet

    /** The Google products: numeric ids and the price in cents, as GoogleRechargeValue reads them. */
    private JsonObject googleProducts() {
        JsonArray a = new JsonArray();
        for (State.Product p : s.products) {
            a.add(obj("productId", Long.parseLong(p.productId), "iapProductId", p.iapProductId, "coin", p.coin,
                    "price", Math.round(Double.parseDouble(p.price) * 100), "currency", p.currency, "displayOrder", p.displayOrder));
        }
        return obj("productList", a, "publicKey", "");
    }

    private State.Product product(String id) {
        for (State.Product p : s.products) {
            if (p.productId.equals(id) || p.iapProductId.equals(id) || String.valueOf(p.displayOrder).equals(id)) {
                return p;
            }
        }
        throw new Fail(-404, "no such product " + id);
    }

    /** An order starts unpaid; only the billing side's purchase (or a test's hook) pays it. */
    private Object createOrder(ApiServer.Request req, String channel) {
        State.User u = me(req);
        String pid = req.param("productId", req.param("productid", req.param("iapProductId", "")));
        State.Product p = product(pid);
        State.Order o = new State.Order();
        // numeric: the app reads the order id with optLong
        o.orderId = String.valueOf(s.newId());
        o.uid = u.uid;
        o.productId = p.productId;
        o.coins = p.coin;
        o.price = p.price;
        o.channel = channel;
        o.time = System.currentTimeMillis();
        s.orders.put(o.orderId, o);
        dirty = true;
        return obj("orderId", o.orderId, "orderid", o.orderId, "productId", p.productId, "iapProductId", p.iapProductId,
                "ret", 0, "retmsg", "", "success", true, "token", o.orderId);
    }

    /**
     * Pays an order for a Play purchase the way Play would vouch for it: only a purchase a test
     * registered (stub/purchases, the one it gave the billing stand-in) is known, by its token; its
     * state and product are read from that record, not from what the client posts.
     */
    private Object consumePurchase(ApiServer.Request req) {
        State.User u = me(req);
        State.Order o = s.orders.get(req.param("orderId", ""));
        if (o == null || o.uid != u.uid) {
            throw new Fail(-404, "unknown order");
        }
        String token;
        try {
            token = purchaseField(req.param("purchaseData", "{}"), "purchaseToken");
        } catch (RuntimeException e) {
            throw new Fail(-1, "bad purchase data");
        }
        String known = s.purchases.get(token);
        if (known == null || !"0".equals(purchaseField(known, "purchaseState"))) {
            throw new Fail(-96001, "the purchase is not paid");
        }
        if (!product(o.productId).iapProductId.equals(purchaseField(known, "productId"))) {
            throw new Fail(-96001, "the purchase is for another product");
        }
        for (State.Order other : s.orders.values()) {
            if (token.equals(other.purchaseToken) && other != o) {
                throw new Fail(-96002, "this purchase was already used");
            }
        }
        if (!o.paid) {
            pay(o, token);
        }
        return obj("success", true, "money", u.money, "orderId", o.orderId);
    }

    /** A field of Play's purchase JSON ("token" also stands for purchaseToken); "" when missing. */
    private static String purchaseField(String purchaseJson, String name) {
        JsonObject purchase = JsonParser.parseString(purchaseJson).getAsJsonObject();
        if (name.equals("purchaseToken") && !purchase.has(name) && purchase.has("token")) {
            name = "token";
        }
        return purchase.has(name) ? purchase.get(name).getAsString() : "";
    }

    private void pay(State.Order o, String token) {
        State.User u = user(o.uid);
        o.paid = true;
        o.purchaseToken = token;
        u.money += o.coins;
        entry("recharge", 0, u.uid, 0, 0, 1, o.coins, "money");
    }

    private Object rechargeResult(ApiServer.Request req) {
        State.Order o = s.orders.get(req.param("orderid", ""));
        if (o == null) {
            throw new Fail(-404, "unknown order");
        }
        if (!o.paid) {
            throw new Fail(-96001, "the order is not paid yet");
        }
        return obj("productList", new JsonArray(), "publicKey", "", "money", user(o.uid).money);
    }

    private Object payChannel(State.User u) {
        JsonArray products = new JsonArray();
        for (State.Product p : s.products) {
            products.add(obj("productId", p.displayOrder, "iap_product_id", p.iapProductId, "money", p.coin,
                    "spend", Math.round(Double.parseDouble(p.price) * 100), "name", p.coin + " coins",
                    "descr", p.price + " " + p.currency, "image", url("static/product/" + p.displayOrder + ".png"),
                    "type", 1, "subcategory", 0, "usednum", 0, "vote_num", 0, "button", p.price + " " + p.currency));
        }
        JsonObject channel = obj("channelId", 1, "name", "Google Play", "image", url("static/channel/1.png"), "type", 1,
                "subcategory", 0, "isH5", 0, "h5Url", "", "money", u.money, "spend", 0);
        return obj("channels", arr(channel), "products", products,
                "card_products", new JsonArray(), "cardProducts", new JsonArray(), "frees", new JsonArray(),
                "money", u.money, "diamond", u.diamond, "goldingot", u.goldingot, "wealthgrade", grade(u.wealth),
                "jsk_desc", "", "diamondExchanges", exchangeList(), "goldingot_convert", 1, "official_qq", "");
    }

    private Object diamondExchangeInfo(State.User u) {
        return obj("diamondExchanges", exchangeList(), "money", u.money, "diamond", u.diamond, "goldingot", u.goldingot);
    }

    /** The exchange list as ConvertMoneyInfo reads it: c_id, the diamonds given and the coins got (one for one). */
    private JsonArray exchangeList() {
        JsonArray a = new JsonArray();
        for (State.Prop p : s.props) {
            if (p.kind.equals("diamond")) {
                a.add(obj("c_id", p.id, "diamonds", p.price, "money", p.price));
            }
        }
        return a;
    }

    /** Turns earned diamonds into coins, one for one, for a product of the exchange list. */
    private Object exchangeDiamond(ApiServer.Request req) {
        State.User u = me(req);
        State.Prop p = propById(req.intParam("productid", req.intParam("productId", 0)));
        if (!p.kind.equals("diamond")) {
            throw new Fail(-1, "not an exchange product");
        }
        if (u.exchangePassword != null && req.param("password") != null && !u.exchangePassword.equals(req.param("password"))) {
            throw new Fail(-94003, "wrong exchange password");
        }
        if (u.diamond < p.price) {
            throw new Fail(-310, "not enough diamonds");
        }
        u.diamond -= p.price;
        u.money += p.price;
        entry("exchange", u.uid, u.uid, 0, p.id, 1, p.price, "diamond");
        return obj("money", u.money, "diamonds", u.diamond, "diamond", u.diamond, "goldingot", u.goldingot);
    }

    private Object exchangeRecords(ApiServer.Request req) {
        State.User u = me(req);
        JsonArray a = new JsonArray();
        for (int i = s.ledger.size() - 1; i >= 0; i--) {
            State.Entry e = s.ledger.get(i);
            if (e.kind.equals("exchange") && e.from == u.uid) {
                a.add(obj("id", e.id, "exchangeNum", String.valueOf(e.amount), "getGold", String.valueOf(e.amount), "dateline", e.time / 1000));
            }
        }
        return obj("exchangeGoldHisList", a);
    }

    private Object checkExchangePassword(ApiServer.Request req) {
        State.User u = me(req);
        if (u.exchangePassword == null) {
            throw new Fail(-94004, "set an exchange password first");
        }
        if (!u.exchangePassword.equals(req.param("password"))) {
            throw new Fail(-94003, "wrong exchange password");
        }
        return obj("success", true);
    }

    /** add: "password" is the new one; update: "password" is the current one and "newPassword" the new. */
    private Object setExchangePassword(ApiServer.Request req) {
        State.User u = me(req);
        boolean update = req.path.contains("update");
        String pwd = update ? req.param("newPassword", "") : req.param("password", "");
        if (update && u.exchangePassword == null) {
            throw new Fail(-94004, "set an exchange password first");
        }
        if (update && !u.exchangePassword.equals(req.param("password"))) {
            throw new Fail(-94003, "wrong exchange password");
        }
        if (pwd.length() < 4) {
            throw new Fail(-1, "the password is too short");
        }
        u.exchangePassword = pwd;
        dirty = true;
        return obj("success", true);
    }

    /** Diamonds of income that earn the upper rate (USD a diamond); below it, the lower rate. */
    private static final long INCOME_STANDARD = 10000;
    private static final double UP_RATE = 0.01, BELOW_RATE = 0.008;

    /** The earned diamonds' worth in USD (totalMoney) at the rate they reach, and at either rate. */
    private Object withdrawDetail(State.User u) {
        return obj("totalMoney", income(u), "luckyMoney", u.diamond * UP_RATE, "giftMoney", u.diamond * BELOW_RATE,
                "diamond", u.diamond);
    }

    private static double income(State.User u) {
        return u.diamond * rate(u);
    }

    /** The USD a diamond earns the user: the upper rate from the income standard up. */
    private static double rate(State.User u) {
        return u.diamond >= INCOME_STANDARD ? UP_RATE : BELOW_RATE;
    }

    /** Withdraws all earned diamonds to the account the form names (its fields, by key). */
    private Object withdrawApply(ApiServer.Request req) {
        State.User u = me(req);
        if (req.param("name", "").isEmpty() || req.param("account", "").isEmpty()) {
            throw new Fail(-1, "fill in the account");
        }
        if (u.diamond < 100) {
            throw new Fail(-310, "the minimum is 100 diamonds");
        }
        State.Withdraw w = new State.Withdraw();
        w.id = s.newId();
        w.uid = u.uid;
        w.diamond = u.diamond;
        w.amount = income(u);
        w.account = req.param("name") + " " + req.param("account");
        w.withdrawType = req.intParam("withdraw", 1);
        w.countryId = req.intParam("country", 1);
        w.state = "pending";
        w.time = System.currentTimeMillis();
        s.withdrawals.add(w);
        u.diamond = 0;
        entry("withdraw", u.uid, 0, 0, 0, 1, w.diamond, "diamond");
        return obj("success", true, "diamond", u.diamond);
    }

    private Object withdrawRecords(ApiServer.Request req) {
        State.User u = me(req);
        JsonArray a = new JsonArray();
        for (State.Withdraw w : s.withdrawals) {
            if (w.uid == u.uid) {
                a.add(obj("id", w.id, "coins", w.diamond, "amount", w.amount, "datetime", w.time,
                        "status", w.state.equals("pending") ? 0 : 1, "type", 1, "withdrawType", w.withdrawType,
                        "countryId", w.countryId, "countryName", COUNTRIES[Math.floorMod(w.countryId - 1, COUNTRIES.length)]));
            }
        }
        List<JsonElement> rows = new ArrayList<>();
        for (int i = a.size() - 1; i >= 0; i--) {
            rows.add(a.get(i));
        }
        return obj("entities", page(rows, start(req), count(req), e -> e), "hasNext", start(req) + count(req) < rows.size());
    }

    /** The account details a withdraw method needs (WithdrawMessage rows). */
    private Object withdrawFields(ApiServer.Request req) {
        me(req);
        JsonArray a = new JsonArray();
        a.add(obj("key", "name", "name", "Account holder", "required", true, "disOrder", 1, "ruleType", "text",
                "rulePattern", ".+", "optionsValues", new JsonArray(), "value", ""));
        a.add(obj("key", "account", "name", req.intParam("withdraw", 1) == 2 ? "PayPal email" : "Account number",
                "required", true, "disOrder", 2, "ruleType", "text", "rulePattern", ".{4,}", "optionsValues", new JsonArray(), "value", ""));
        return obj("entities", a);
    }

    /** Live anchors one can invite to a PK (RoomValdaNiaBean rows). */
    private Object pkAnchors(ApiServer.Request req) {
        State.User u = me(req);
        JsonArray a = new JsonArray();
        for (State.Room r : liveRooms(u.uid)) {
            a.add(pkRow(r.roomid, r.pkId, 1, r.pkId == 0 ? 0 : 1, 300));
        }
        return obj("pkRoomList", a);
    }

    /** PKs the room has won. */
    private int winTimes(int roomid) {
        int wins = 0;
        for (State.Pk pk : s.pks.values()) {
            if (pk.winnerRoom == roomid) {
                wins++;
            }
        }
        return wins;
    }

    private static final String[] COUNTRIES = {"United States", "Saudi Arabia", "Egypt"};
    private static final String[] WITHDRAW_TYPES = {"Bank transfer", "PayPal"};

    /** Countries and their withdraw methods, each telling what 100 diamonds make at the rate the user earns. */
    private Object withdrawConfig(ApiServer.Request req) {
        State.User u = me(req);
        JsonArray list = new JsonArray();
        for (int c = 0; c < COUNTRIES.length; c++) {
            JsonArray types = new JsonArray();
            for (int t = 0; t < WITHDRAW_TYPES.length; t++) {
                types.add(obj("withdrawType", t + 1, "withdrawTypeName", WITHDRAW_TYPES[t], "rateDesc",
                        "100 diamonds = " + BigDecimal.valueOf(rate(u)).movePointRight(2).stripTrailingZeros().toPlainString() + " USD"));
            }
            list.add(obj("countryId", c + 1, "countryName", COUNTRIES[c], "withdrawTypeDomains", types));
        }
        return obj("withdrawConfigResult", list, "minDiamond", 100, "diamond", u.diamond, "money", u.money);
    }

    // ------------------------------------------------------------------ invites

    private String inviteCode(State.User u) {
        if (u.inviteCode == null) {
            u.inviteCode = Integer.toString(u.uid, 36).toUpperCase() + token(2).toUpperCase();
            dirty = true;
        }
        return u.inviteCode;
    }

    private List<Integer> invitedUsers(State.User u) {
        List<Integer> out = new ArrayList<>();
        for (State.User x : s.users.values()) {
            if (x.invitedBy == u.uid) {
                out.add(x.uid);
            }
        }
        return out;
    }

    /**
     * Inviters earn a tenth of what their invitees recharge, in diamonds, or of the coins they
     * spend, in coins, from the ledger.
     */
    private long earned(State.User u, boolean recharges) {
        long sum = 0;
        List<Integer> invited = invitedUsers(u);
        for (State.Entry e : s.ledger) {
            if (rewarded(e, invited) && e.kind.equals("recharge") == recharges) {
                sum += e.amount / 10;
            }
        }
        return sum;
    }

    /** An invitee's recharge, or coins an invitee spent: each earns the inviter a share. */
    private static boolean rewarded(State.Entry e, List<Integer> invited) {
        return e.kind.equals("recharge") ? invited.contains(e.to) : invited.contains(e.from) && "money".equals(e.currency);
    }

    private Object promotionInfo(ApiServer.Request req) {
        State.User u = me(req);
        long earned = earned(u, true);
        int recharged = rechargedUsers(u);
        return obj("invitationCode", inviteCode(u), "invitedNum", invitedUsers(u).size(), "totalEarning", earned,
                "registerUserNum", invitedUsers(u).size(), "registerRewardNum", 0, "rechargeUserNum", recharged,
                // what is left to collect (MyShareActivity): the recharges' share in diamonds, the spending's in coins
                "rechargeRewardNum", earned, "diamond", earned - u.promotionCollected,
                "money", earned(u, false) - u.promotionCollectedCoins,
                "url", base() + "static/h5/invite.html?code=" + inviteCode(u),
                "collectable", earned - u.promotionCollected, "collected", u.promotionCollected,
                "shareUrl", base() + "static/h5/invite.html?code=" + inviteCode(u));
    }

    /** How many of the users this one invited have recharged. */
    private int rechargedUsers(State.User u) {
        int recharged = 0;
        for (int id : invitedUsers(u)) {
            for (State.Entry e : s.ledger) {
                if (e.kind.equals("recharge") && e.to == id) {
                    recharged++;
                    break;
                }
            }
        }
        return recharged;
    }

    private Object collectEarning(ApiServer.Request req) {
        State.User u = me(req);
        boolean coins = req.intParam("money", 0) > 0;
        long amount = coins ? earned(u, false) - u.promotionCollectedCoins : earned(u, true) - u.promotionCollected;
        if (amount <= 0) {
            throw new Fail(-1, "nothing to collect");
        }
        if (coins) {
            u.promotionCollectedCoins += amount;
            u.money += amount;
        } else {
            u.promotionCollected += amount;
            u.diamond += amount;
        }
        entry("promotion", 0, u.uid, 0, 0, 1, amount, coins ? "money" : "diamond");
        return promotionInfo(req); // the page refills itself from the reply
    }

    /**
     * The share-earning records as the app reads them (recordResultDataList, datelines in seconds):
     * the income record has one row per invited user's spending (type 1, a reward) or recharge
     * (type 2) that earned a share; the collection record one row per collection, the diamonds or
     * coins collected under "diamond" or "money" with the invited and recharged users' counts.
     */
    private Object earningRecords(ApiServer.Request req, boolean collected) {
        State.User u = me(req);
        JsonArray a = new JsonArray();
        List<Integer> invited = invitedUsers(u);
        for (State.Entry e : s.ledger) {
            if (collected && e.kind.equals("promotion") && e.to == u.uid) {
                boolean coins = "money".equals(e.currency);
                a.add(obj("dateline", e.time / 1000, "registerNum", invited.size(), "rechargeNum", rechargedUsers(u),
                        "diamond", coins ? 0 : e.amount, "money", coins ? e.amount : 0));
            } else if (!collected && rewarded(e, invited)) {
                boolean recharge = e.kind.equals("recharge");
                State.User x = user(recharge ? e.to : e.from);
                a.add(obj("uid", x.uid, "nickname", x.nickname, "avatar", url(x.avatar), "level", grade(x.wealth),
                        "type", recharge ? 2 : 1, "amount", e.amount / 10, "dateline", e.time / 1000));
            }
        }
        return obj("recordResultDataList", a);
    }

    private Object bindInviteCode(ApiServer.Request req) {
        State.User u = me(req);
        String code = req.param("invitationCode", "").trim().toUpperCase();
        for (State.User x : s.users.values()) {
            if (code.equals(x.inviteCode)) {
                if (x.uid == u.uid) {
                    throw new Fail(-1, "you cannot use your own code");
                }
                if (u.invitedBy != 0) {
                    throw new Fail(-1, "you already used an invitation code");
                }
                u.invitedBy = x.uid;
                dirty = true;
                notice(x.uid, obj("type", 9, "subtype", 1, "uid", u.uid, "nickname", u.nickname));
                return envelope(0, "Invitation code bound", obj("success", true, "inviter", friend(x, u)));
            }
        }
        throw new Fail(-404, "unknown invitation code");
    }

    // ------------------------------------------------------------------ PK

    /** Seconds left of a running PK's fight; 0 when it isn't running. */
    private static long secondsLeft(State.Pk pk) {
        return pk.status == 1 ? Math.max(0, pk.seconds - (System.currentTimeMillis() - pk.started) / 1000) : 0;
    }

    private JsonObject pkJson(State.Pk pk) {
        State.User a = s.users.get(pk.fromUid);
        State.User b = s.users.get(pk.toUid);
        // the one who did what the message tells (the anchor who ended the PK); else the inviter
        State.User op = s.users.get(pk.operateUid == 0 ? pk.fromUid : pk.operateUid);
        long left = secondsLeft(pk);
        State.User top = null;
        long topSum = -1;
        Map<Integer, Long> sums = new HashMap<>();
        for (State.Entry e : s.ledger) {
            if (e.kind.equals("gift") && pk.started > 0 && e.time >= pk.started && (e.roomid == pk.fromRoom || e.roomid == pk.toRoom)) {
                long v = sums.merge(e.from, e.amount, Long::sum);
                if (v > topSum) {
                    topSum = v;
                    top = s.users.get(e.from);
                }
            }
        }
        JsonArray rooms = new JsonArray();
        int[][] sides = {{pk.fromRoom, pk.fromUid}, {pk.toRoom, pk.toUid}};
        for (int[] side : sides) {
            State.User anchor = s.users.get(side[1]);
            long money = side[0] == pk.fromRoom ? pk.fromMoney : pk.toMoney;
            long other = side[0] == pk.fromRoom ? pk.toMoney : pk.fromMoney;
            rooms.add(obj("roomId", side[0], "nickName", anchor == null ? "" : anchor.nickname,
                    "avatar", anchor == null ? "" : url(anchor.avatar), "money", money, "addMoney", 0,
                    "rank", money >= other ? 1 : 2, "win", pk.winnerRoom == side[0] ? 1 : 0));
        }
        return obj("pkId", pk.pkId, "status", pk.status, "pkType", pk.pkType, "pkSeconds", left,
                "fromRoomIds", String.valueOf(pk.fromRoom), "toRoomIds", String.valueOf(pk.toRoom),
                "fromRoomId", pk.fromRoom, "toRoomId", pk.toRoom, "pkRooms", rooms,
                "onlineRoomIds", arr(pk.fromRoom, pk.toRoom), "operateUserName", op == null ? "" : op.nickname,
                "fromMoney", pk.fromMoney, "toMoney", pk.toMoney, "fromNickname", a == null ? "" : a.nickname,
                "toNickname", b == null ? "" : b.nickname, "fromAvatar", a == null ? "" : url(a.avatar),
                "toAvatar", b == null ? "" : url(b.avatar), "winnerRoomId", pk.winnerRoom, "restartPkId", 0,
                "topUserName", top == null ? "" : top.nickname, "topUserAvatar", top == null ? "" : url(top.avatar));
    }

    private void scorePk(State.Room r, long amount) {
        State.Pk pk = r.pkId == 0 ? null : s.pks.get(r.pkId);
        if (pk == null || pk.status != 1) {
            return;
        }
        if (System.currentTimeMillis() - pk.started > pk.seconds * 1000L) {
            closePk(pk);
            return;
        }
        if (r.roomid == pk.fromRoom) {
            pk.fromMoney += amount;
        } else if (r.roomid == pk.toRoom) {
            pk.toMoney += amount;
        }
        if (single(pk)) {
            pushSingle(pk, 7);
        } else {
            pushPk(pk, 107);
        }
    }

    /** The result phase of a single PK (the app's apply icon shows in it until 10 seconds are left). */
    static final int RESULT_SECONDS = 180;

    /** A random match between two anchors is a single PK: its room messages carry a subtype, not a status. */
    private static boolean single(State.Pk pk) {
        return pk.pkType == 1 && pk.fromRoom != pk.toRoom;
    }

    /**
     * A single PK's room message to both rooms: 4 started, 7 scores, 6 ended early, 10 the result
     * phase, 13 the other anchor asks for another PK (to the invited room only). dataJson holds
     * "pkData" (status 1 fighting, 2 result phase; pkRestTime and pkRestShowTime in seconds) and
     * "items", one per anchor with the top three givers of the PK.
     */
    private void pushSingle(State.Pk pk, int subtype) {
        for (int rid : new int[]{pk.fromRoom, pk.toRoom}) {
            if (subtype != 13 || rid != pk.applyRoom) {
                JsonObject body = obj("type", PK_MESSAGE_TYPE, "subtype", subtype, "dataJson", singleData(pk, rid).toString());
                push(rid, body);
            }
        }
    }

    private JsonObject singleData(State.Pk pk, int roomid) {
        long now = System.currentTimeMillis();
        long fightLeft = secondsLeft(pk);
        long showLeft = pk.ended == 0 ? 0 : Math.max(0, RESULT_SECONDS - (now - pk.ended) / 1000);
        JsonArray items = new JsonArray();
        State.User top = null;
        long topSum = 0;
        for (int[] side : new int[][]{{pk.fromRoom, pk.fromUid}, {pk.toRoom, pk.toUid}}) {
            Map<Integer, Long> sums = new HashMap<>();
            for (State.Entry e : s.ledger) {
                if (e.kind.equals("gift") && e.roomid == side[0] && e.time >= pk.started && (pk.ended == 0 || e.time <= pk.ended)) {
                    sums.merge(e.from, e.amount, Long::sum);
                }
            }
            JsonArray givers = new JsonArray();
            List<Map.Entry<Integer, Long>> ranked = new ArrayList<>(sums.entrySet());
            ranked.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
            for (Map.Entry<Integer, Long> g : ranked.subList(0, Math.min(3, ranked.size()))) {
                State.User giver = s.users.get(g.getKey());
                givers.add(obj("uid", g.getKey(), "amount", g.getValue(), "avatar", giver == null ? "" : url(giver.avatar),
                        "mvpStatus", 0, "nickname", giver == null ? "" : giver.nickname, "grade", giver == null ? 0 : grade(giver.wealth)));
                if (g.getValue() > topSum) {
                    topSum = g.getValue();
                    top = giver;
                }
            }
            State.User anchor = s.users.get(side[1]);
            items.add(obj("roomId", side[0], "uid", side[1], "nickname", anchor == null ? "" : anchor.nickname,
                    "avatar", anchor == null ? "" : url(anchor.avatar), "money", side[0] == pk.fromRoom ? pk.fromMoney : pk.toMoney,
                    "winTimes", winTimes(side[0]), "status", pk.status, "userContributes", givers));
        }
        JsonObject pkData = obj("pkId", pk.pkId, "roomId", roomid, "status", pk.status == 1 ? 1 : 2, "pkType", pk.pkType,
                "time", pk.seconds / 60, "pkRestTime", fightLeft, "pkRestShowTime", showLeft, "pkGrade", 0,
                "firstUid", top == null ? 0 : top.uid, "firstNickname", top == null ? "" : top.nickname,
                "firstAvatar", top == null ? "" : url(top.avatar));
        return obj("pkData", pkData, "items", items);
    }

    /**
     * The room message type of PK messages; their "status" says what happened: 101 invited,
     * 102 accepted, 103 refused, 104 invitation withdrawn, 105 started, 107 running (scores),
     * 108 ended; "operator" is 1 in the inviter's room, 2 in the invited one. The app's room
     * dispatch (YJLiveShowFragment.onPkMessage) reads the same number.
     */
    static final int PK_MESSAGE_TYPE = 120;

    /** Room pushes for a running PK to both rooms. */
    private void pushPk(State.Pk pk, int code) {
        JsonObject body = pkJson(pk);
        body.addProperty("pkType", appPkType(pk));
        body.addProperty("type", PK_MESSAGE_TYPE);
        body.addProperty("status", code);
        JsonObject invited = body.deepCopy();
        body.addProperty("operator", 1);
        invited.addProperty("operator", 2);
        push(pk.fromRoom, body);
        if (pk.toRoom != pk.fromRoom) {
            push(pk.toRoom, invited);
        }
    }

    /**
     * A running PK's type as the app is told it: the slots' PK (invited with pkTypeCode 4) runs
     * as the multi PK of two sides (fromRoomIds against toRoomIds), which the app names pkType 5.
     */
    private static int appPkType(State.Pk pk) {
        return pk.pkType == 4 ? 5 : pk.pkType;
    }

    /** An invitation's news (101-104) to one room: the other side of the invitation as a RoomValdaNiaBean. */
    private void pushInvite(State.Pk pk, int code, int toRoom) {
        JsonObject body = pkBean(pk, toRoom == pk.toRoom ? pk.fromRoom : pk.toRoom);
        body.addProperty("type", PK_MESSAGE_TYPE);
        body.addProperty("status", code);
        push(toRoom, body);
    }

    /** One side of a PK or invitation in the RoomValdaNiaBean shape; status 0 waiting, 1 accepted, 2 refused. */
    private JsonObject pkBean(State.Pk pk, int roomid) {
        return pkRow(roomid, pk.pkId, pk.pkType, pk.status == 5 || pk.status == 1 ? 1 : pk.status == 4 ? 2 : 0, pk.seconds / 60);
    }

    /** A room's row in the RoomValdaNiaBean shape. */
    private JsonObject pkRow(int roomid, long pkId, int pkType, int status, int time) {
        State.User anchor = s.users.get(room(roomid).uid);
        return obj("roomId", roomid, "nickName", anchor.nickname, "avatar", url(anchor.avatar),
                "anchorLevelUrl", gradeImage(grade(anchor.charm)), "pkId", pkId, "pkType", pkType,
                "status", status, "time", time, "validSeconds", 30, "winTimes", winTimes(roomid));
    }

    private void closePk(State.Pk pk) {
        closePk(pk, 10);
    }

    /** Ends a PK; a single PK's rooms hear subtype (10 its result phase begins, 6 it was ended early). */
    private void closePk(State.Pk pk, int subtype) {
        pk.status = 3;
        pk.winnerRoom = pk.fromMoney == pk.toMoney ? 0 : pk.fromMoney > pk.toMoney ? pk.fromRoom : pk.toRoom;
        pk.ended = System.currentTimeMillis();
        if (single(pk)) {
            pushSingle(pk, subtype);
        } else {
            pushPk(pk, 108);
        }
        for (int rid : new int[]{pk.fromRoom, pk.toRoom}) {
            State.Room r = s.rooms.get(rid);
            if (r != null && r.pkId == pk.pkId) {
                r.pkId = 0;
            }
        }
        dirty = true;
    }

    /**
     * gamew/pk/invited/operate, as the PK dialogs send it: operateCode 9 invites the anchor of
     * toRoomId (pkTypeCode 3 timed with "time" minutes, 4 open); 2 accepts and 3 refuses the
     * invitation to the caller; 5 starts the PK with an anchor who accepted; 4 withdraws the
     * caller's invitations; 1 (pkTypeCode 1) looks for a random match; from the running PK's list
     * or team dialog, 6 ends the caller's PK and 7 ends it and invites its other anchor to another
     * of the same length.
     */
    private Object pkOperate(ApiServer.Request req) {
        State.User u = me(req);
        State.Room mine = room(u.uid);
        int code = req.intParam("operateCode", 0);
        switch (code) {
            case 9: {
                State.Room other = room(req.intParam("toRoomId", 0));
                if (other.roomid == mine.roomid) {
                    throw new Fail(-1, "you cannot invite yourself");
                }
                if (mine.liveStatus != 1 || other.liveStatus != 1) {
                    throw new Fail(-97001, "both anchors must be live");
                }
                if (other.pkId != 0 || mine.pkId != 0) {
                    throw new Fail(-97002, "one of the rooms is already in a PK");
                }
                for (State.Pk pk : s.pks.values()) {
                    if ((pk.status == 0 || pk.status == 5) && pk.fromRoom == mine.roomid && pk.toRoom == other.roomid) {
                        throw new Fail(-97003, "already invited");
                    }
                }
                State.Pk pk = newPk(mine, other, req.intParam("pkTypeCode", 4), req.intParam("time", 5) * 60);
                pushInvite(pk, 101, pk.toRoom);
                return pkBean(pk, pk.toRoom);
            }
            case 2:
            case 3: {
                State.Pk pk = invitedPk(u);
                pk.status = code == 2 ? 5 : 4;
                pushInvite(pk, code == 2 ? 102 : 103, pk.fromRoom);
                dirty = true;
                return pkBean(pk, pk.fromRoom);
            }
            case 5: {
                State.Pk start = null;
                for (State.Pk pk : s.pks.values()) {
                    if (pk.fromRoom == mine.roomid && pk.status == 5 && start == null) {
                        start = pk;
                    }
                }
                if (start == null) {
                    throw new Fail(-97004, "no anchor has accepted yet");
                }
                withdrawInvites(mine.roomid, start);
                startPk(start);
                pushPk(start, 105);
                return pkJson(start);
            }
            case 4:
                withdrawInvites(mine.roomid, null);
                return obj("success", true);
            case 6:
            case 7: {
                State.Pk pk = s.pks.get(mine.pkId);
                if (pk == null) {
                    throw new Fail(-404, "no PK in this room");
                }
                pk.operateUid = u.uid;
                closePk(pk, 6);
                if (code == 6) {
                    return obj("success", true);
                }
                State.Pk again = newPk(mine, room(pk.fromRoom == mine.roomid ? pk.toRoom : pk.fromRoom),
                        req.intParam("pkTypeCode", 3), pk.seconds);
                pushInvite(again, 101, again.toRoom);
                return pkBean(again, again.toRoom);
            }
            case 1: {
                // A random match (pkTypeCode 1): paired with a live anchor already searching, or
                // searching until one comes (basedata.pkTimeOut, the seconds the search lasts).
                if (mine.liveStatus != 1 || mine.pkId != 0) {
                    throw new Fail(-97001, "only a live anchor outside a PK can look for one");
                }
                State.Pk waiting = null;
                for (State.Pk pk : s.pks.values()) {
                    if (searching(pk) && pk.fromRoom != mine.roomid && room(pk.fromRoom).liveStatus == 1) {
                        waiting = pk;
                    }
                }
                if (waiting == null) {
                    withdrawInvites(mine.roomid, null);
                    State.Pk pk = newPk(mine, null, 1, req.intParam("time", 5) * 60);
                    return obj("pkId", pk.pkId, "basedata", obj("pkTimeOut", MATCH_SECONDS));
                }
                waiting.toRoom = mine.roomid;
                waiting.toUid = mine.uid;
                startPk(waiting);
                pushSingle(waiting, 4);
                return obj("pkId", waiting.pkId, "basedata", obj("pkTimeOut", 0));
            }
            default:
                throw new Fail(-1, "unknown operateCode " + code);
        }
    }

    /**
     * yrooms/audio/{roomId}/pk: the owner of an audio room starts a PK of "minutes" between the
     * room's two teams (POST; the reply's pkid is what ends it) or ends it (DELETE with pkid).
     */
    private Object audioPk(ApiServer.Request req, State.Room r) {
        ownRoom(req, r.roomid);
        State.Pk running = r.pkId == 0 ? null : s.pks.get(r.pkId);
        if (req.method.equals("DELETE")) {
            if (running == null || running.status != 1 || running.pkId != req.intParam("pkid", 0)) {
                throw new Fail(-404, "no such PK in this room");
            }
            running.status = 3;
            r.pkId = 0;
            dirty = true;
            return obj("success", true, "pkid", running.pkId);
        }
        if (running != null && running.status == 1) {
            throw new Fail(-97002, "a PK is already running in this room");
        }
        State.Pk pk = newPk(r, r, 0, req.intParam("minutes", 5) * 60);
        startPk(pk);
        return obj("success", true, "pkid", pk.pkId, "minutes", pk.seconds / 60);
    }

    /** A new PK (not yet started) from one room to another (null: a random match still looking for it). */
    private State.Pk newPk(State.Room from, State.Room to, int pkType, int seconds) {
        State.Pk pk = new State.Pk();
        pk.pkId = s.newId();
        pk.fromRoom = from.roomid;
        pk.fromUid = from.uid;
        if (to != null) {
            pk.toRoom = to.roomid;
            pk.toUid = to.uid;
        }
        pk.pkType = pkType;
        pk.seconds = seconds;
        pk.created = System.currentTimeMillis();
        s.pks.put(pk.pkId, pk);
        dirty = true;
        return pk;
    }

    /** The PK's fight begins; both its rooms are in it. */
    private void startPk(State.Pk pk) {
        pk.status = 1;
        pk.started = System.currentTimeMillis();
        room(pk.fromRoom).pkId = pk.pkId;
        room(pk.toRoom).pkId = pk.pkId;
        dirty = true;
    }

    /** How long a random match looks for another anchor. */
    static final int MATCH_SECONDS = 300;

    /** A random match still looking for its other anchor. */
    private static boolean searching(State.Pk pk) {
        return pk.pkType == 1 && pk.status == 0 && pk.toRoom == 0
                && System.currentTimeMillis() - pk.created < MATCH_SECONDS * 1000L;
    }

    /** Withdraws the room's open invitations and search (all but keep), telling each invited room (104). */
    private void withdrawInvites(int fromRoom, State.Pk keep) {
        for (State.Pk pk : s.pks.values()) {
            if (pk != keep && pk.fromRoom == fromRoom && (pk.status == 0 || pk.status == 5)) {
                pk.status = 4;
                if (pk.toRoom != 0) {
                    pushInvite(pk, 104, pk.toRoom);
                }
                dirty = true;
            }
        }
    }

    /** The newest open invitation to the user's room. */
    private State.Pk invitedPk(State.User u) {
        State.Pk found = null;
        for (State.Pk pk : s.pks.values()) {
            if (pk.status == 0 && pk.toUid == u.uid) {
                found = pk;
            }
        }
        if (found == null) {
            throw new Fail(-404, "no PK invitation");
        }
        return found;
    }

    /** gamew/pk/cancel: the caller withdraws the invitations it sent. */
    private Object pkCancel(ApiServer.Request req) {
        withdrawInvites(room(me(req).uid).roomid, null);
        return obj("success", true);
    }

    /**
     * gamew/pk/invited/display: what the anchor's PK button opens (ValdaNiaResponseHandler): a
     * running PK (status 1, both rooms), an invitation to this room (status 0 with the inviter as
     * roomOwner), this room's own invitations (status 0 with the invited rooms), else nothing
     * (pkId 0), which opens the invite dialog. Each reply's winTimes is the match length in
     * minutes that the random match starts from: the first of the timeStr lengths.
     */
    private Object pkDisplay(ApiServer.Request req) {
        State.Room mine = room(me(req).uid);
        String timeStr = "5,10";
        JsonObject conf = obj("timeStr", timeStr);
        int length = Integer.parseInt(timeStr.split(",")[0]);
        State.Pk running = mine.pkId == 0 ? null : s.pks.get(mine.pkId);
        if (running != null && running.status == 1) {
            return obj("pkId", running.pkId, "pkType", appPkType(running), "status", 1, "time", running.seconds / 60,
                    "pkRoomList", arr(pkBean(running, running.fromRoom), pkBean(running, running.toRoom)),
                    "fromRoomIds", arr(running.fromRoom), "toRoomIds", arr(running.toRoom), "gameConf", conf, "winTimes", length);
        }
        for (State.Pk pk : s.pks.values()) {
            if (searching(pk) && pk.fromRoom == mine.roomid) {
                return obj("pkId", pk.pkId, "pkType", 1, "status", 0, "gameConf", conf, "winTimes", length,
                        "expire", MATCH_SECONDS - (System.currentTimeMillis() - pk.created) / 1000);
            }
        }
        State.Pk invitation = null;
        JsonArray sent = new JsonArray();
        State.Pk first = null;
        for (State.Pk pk : s.pks.values()) {
            if (pk.status == 0 && pk.toRoom == mine.roomid) {
                invitation = pk;
            }
            if ((pk.status == 0 || pk.status == 5) && pk.fromRoom == mine.roomid && pk.toRoom != 0) {
                sent.add(pkBean(pk, pk.toRoom));
                first = first == null ? pk : first;
            }
        }
        if (invitation != null) {
            JsonObject owner = pkBean(invitation, invitation.fromRoom);
            owner.addProperty("status", 0);
            return obj("pkId", invitation.pkId, "pkType", invitation.pkType, "status", 0,
                    "time", invitation.seconds / 60, "roomOwner", owner, "gameConf", conf, "winTimes", length);
        }
        if (first != null) {
            return obj("pkId", first.pkId, "pkType", first.pkType, "status", 0, "time", first.seconds / 60,
                    "pkRoomList", sent, "gameConf", conf, "winTimes", length);
        }
        return obj("pkId", 0, "pkType", 0, "status", 0, "gameConf", conf, "winTimes", length);
    }

    private Object pkPath(ApiServer.Request req, long pkId, String[] seg) {
        State.Pk pk = s.pks.get(pkId);
        if (pk == null) {
            throw new Fail(-404, "no such PK");
        }
        String tail = String.join("/", java.util.Arrays.copyOfRange(seg, 3, seg.length));
        if (tail.isEmpty()) {
            if (pk.status == 1 && System.currentTimeMillis() - pk.started > pk.seconds * 1000L) {
                closePk(pk);
            }
            // with the PK's contribution rank (PkRankDialog): each anchor and its top givers
            JsonObject o = pkJson(pk);
            o.add("anchors", singleData(pk, pk.fromRoom).getAsJsonArray("items"));
            return o;
        }
        State.User u = me(req);
        if (u.uid != pk.fromUid && u.uid != pk.toUid && !tail.startsWith("punishGift")) {
            throw new Fail(-1, "not your PK");
        }
        switch (tail) {
            case "close/pk":
                pk.operateUid = u.uid;
                closePk(pk, 6);
                break;
            case "apply/other/pk":
            case "accept/other/pk":
            case "refuse/other/pk":
                return otherPk(pk, room(u.uid), tail);
            default:
                if (seg.length == 5 && seg[3].equals("punishGift")) {
                    return sendGiftInPk(req, pk, parseInt(seg[4]));
                }
                throw new Fail(-404, "no such endpoint: " + req.path);
        }
        return pkJson(pk);
    }

    /**
     * After a single PK, in its result phase, one anchor asks for another PK with the same anchor
     * (apply: the other room hears subtype 13); the other accepts (the new PK starts, subtype 4 to
     * both rooms) or refuses (the asking room hears subtype 3 with its own roomId).
     */
    private Object otherPk(State.Pk pk, State.Room mine, String action) {
        int otherRoom = mine.roomid == pk.fromRoom ? pk.toRoom : pk.fromRoom;
        if (action.startsWith("apply")) {
            if (!single(pk) || pk.status != 3 || System.currentTimeMillis() - pk.ended > RESULT_SECONDS * 1000L) {
                throw new Fail(-97005, "another PK can be asked for only after a PK, while its result shows");
            }
            if (mine.pkId != 0 || room(otherRoom).pkId != 0 || room(otherRoom).liveStatus != 1) {
                throw new Fail(-97002, "one of the rooms is already in a PK or not live");
            }
            pk.applyRoom = mine.roomid;
            pushSingle(pk, 13);
            dirty = true;
            return pkJson(pk);
        }
        if (pk.applyRoom == 0 || pk.applyRoom == mine.roomid) {
            throw new Fail(-404, "no one asked you for another PK");
        }
        int asking = pk.applyRoom;
        pk.applyRoom = 0;
        dirty = true;
        if (action.startsWith("refuse")) {
            push(asking, obj("type", PK_MESSAGE_TYPE, "subtype", 3, "dataJson", obj("roomId", asking).toString()));
            return pkJson(pk);
        }
        if (mine.pkId != 0 || room(asking).pkId != 0 || room(asking).liveStatus != 1) {
            throw new Fail(-97002, "one of the rooms is already in a PK or not live");
        }
        State.Pk next = newPk(room(asking), mine, 1, pk.seconds);
        startPk(next);
        pushSingle(next, 4);
        return pkJson(next);
    }

    private Object sendGiftInPk(ApiServer.Request req, State.Pk pk, int giftId) {
        State.User u = me(req);
        State.Gift g = gift(giftId);
        int roomId = pk.winnerRoom != 0 ? pk.winnerRoom : pk.fromRoom;
        charge(u, g.price, "gift", s.rooms.get(roomId).uid, roomId, g.giftid, 1);
        return pkJson(pk);
    }

    // ------------------------------------------------------------------ the chat server module

    /** The message template of a room's chat messages (resource list messageTemplates). */
    static final String ROOM_CHAT_TEMPLATE = "RoomChatPublicMessage";

    /** The room message of a fly-screen message (our number: the code names none) and its template. */
    static final int FLY_SCREEN_TYPE = 108;
    static final String FLY_SCREEN_TEMPLATE = "RoomFlyScreenMessage";

    /** The template of a gift's line in the room (the code names none; named as the chat's). */
    static final String GIFT_TEMPLATE = "RoomGiftPublicMessage";

    /** The sender of the notices the API server pushes to a user (the official account). */
    static final String NOTICE_FROM = "im10000";

    /**
     * A room request the chat server's module (stubs/xmpp/mod_app_bridge.lua) forwards from the
     * app's "jabber:iq:showspace" IQ. In: {"from":"42","uid":42,"jid":..,"roomid":N,
     * "request":{...the IQ's JSON...} or "connect"}. Out: {"reply":{"status":{..},"msgid":n},
     * "broadcast":[{"roomid":N,"body":{..}}] (when there is one), "member":true|false (when the
     * sender joins or leaves)}: the module answers the IQ with the reply, sends each broadcast to
     * the room's members and keeps the sender as a member as told.
     */
    private Object xmppRequest(ApiServer.Request req) {
        JsonElement request = req.body.get("request");
        JsonObject in = request != null && request.isJsonObject() ? request.getAsJsonObject() : new JsonObject();
        String action = request != null && request.isJsonPrimitive() ? request.getAsString()
                : in.has("action") ? in.get("action").getAsString() : in.has("type") ? in.get("type").getAsString() : "";
        long msgid = s.newId();
        JsonObject out = new JsonObject();
        try {
            int uid = req.intParam("uid", 0);
            State.User u = user(uid);
            int roomid = req.intParam("roomid", 0);
            State.Room r = room(roomid != 0 ? roomid : in.has("roomid") ? in.get("roomid").getAsInt() : 0);
            JsonObject broadcast = null;
            switch (action) {
                case "join":
                case "connect":
                    if (r.kicked.contains(uid)) {
                        throw new Fail(-1, "removed from this room");
                    }
                    r.members.add(uid);
                    out.addProperty("member", true);
                    break;
                case "leave":
                case "disconnect":
                    r.members.remove(uid);
                    if (r.seats.values().removeIf(x -> x == uid)) {
                        pushSeats(r);
                    }
                    out.addProperty("member", false);
                    break;
                case "107":
                    if (r.silenced.contains(uid)) {
                        throw new Fail(-1, "you are muted in this room");
                    }
                    if (r.kicked.contains(uid)) {
                        throw new Fail(-1, "removed from this room");
                    }
                    broadcast = in.deepCopy();
                    broadcast.add("templates", arr(ROOM_CHAT_TEMPLATE));
                    break;
                case "105":
                    r.members.add(uid);
                    out.addProperty("member", true);
                    broadcast = in.deepCopy();
                    break;
                default:
                    broadcast = in.deepCopy();
                    break;
            }
            dirty = true;
            out.add("reply", obj("status", obj("statuscode", 0, "message", ""), "msgid", msgid));
            if (broadcast != null) {
                broadcast.addProperty("timestamp", System.currentTimeMillis());
                broadcast.addProperty("msgid", msgid);
                if (!broadcast.has("nickname")) {
                    broadcast.addProperty("nickname", u.nickname);
                }
                out.add("broadcast", arr(obj("roomid", r.roomid, "body", broadcast)));
            }
        } catch (Fail f) {
            out = obj("reply", obj("status", obj("statuscode", f.code, "message", f.getMessage()), "msgid", msgid));
            if (action.equals("connect") || action.equals("join")) {
                out.addProperty("member", false);
            }
        }
        return out.toString();
    }

    /** One thread, so the chat server gets the pushes in the order they were made. */
    private final java.util.concurrent.ExecutorService pusher = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "apiserver-push");
        t.setDaemon(true);
        return t;
    });

    /**
     * POSTs a message to the chat server's push route (-Dapiserver.push.url, default
     * http://127.0.0.1:5280/push, empty for none): {"roomid":N,"body":{..}} for a room's members
     * or {"to":"im<uid>","body":{..},"from":"im10000"} for one user. Not delivered is only logged.
     */
    private void sendPush(JsonObject message) {
        String target = System.getProperty("apiserver.push.url", "http://127.0.0.1:5280/push");
        if (target.isEmpty()) {
            return;
        }
        String json = message.toString();
        pusher.execute(() -> {
            try {
                java.net.http.HttpResponse<String> answer = java.net.http.HttpClient.newHttpClient().send(
                        java.net.http.HttpRequest.newBuilder(java.net.URI.create(target))
                                .header("Content-Type", "application/json")
                                .POST(java.net.http.HttpRequest.BodyPublishers.ofString(json)).build(),
                        java.net.http.HttpResponse.BodyHandlers.ofString());
                if (answer.statusCode() != 200) {
                    System.err.println("apiserver: push refused (" + answer.statusCode() + "): " + answer.body());
                }
            } catch (Exception e) {
                System.err.println("apiserver: push not delivered: " + e);
            }
        });
    }

    /** A broadcast to a room's members (PK status, gifts, seats). */
    private void push(int roomid, JsonObject body) {
        body.addProperty("timestamp", System.currentTimeMillis());
        sendPush(obj("roomid", roomid, "body", body));
    }

    /** A notice (types 9, 1002, 1003, 1010, 1011) to one user's private chat, from the official account. */
    private void notice(int uid, JsonObject body) {
        sendPush(obj("to", "im" + uid, "body", body, "from", NOTICE_FROM));
    }

    /**
     * Checks a chat login for the chat server's auth module: POST {"user":"im42"|"42","password"}
     * with user "im<uid>" and the yrooms/impwd password (or a guest's openfirePass), or "<uid>"
     * and the room password (enter-room xmpp_pwd, yrooms/ofpwd). Answers {"ok":true|false}.
     */
    private Object xmppAuth(ApiServer.Request req) {
        String name = req.param("user", "").toLowerCase();
        String password = req.param("password", "");
        boolean im = name.startsWith("im");
        String digits = im ? name.substring(2) : name;
        State.User u = digits.matches("\\d{1,9}") ? s.users.get(parseInt(digits)) : null;
        boolean ok = u != null && !u.deleted && !password.isEmpty() && password.equals(im ? u.imPassword : u.roomPassword);
        return "{\"ok\":" + ok + "}";
    }

    // ------------------------------------------------------------------ test hooks

    String mintOAuthToken(String provider, String account, String token) {
        synchronized (s) {
            String t = token == null || token.isEmpty() ? token(16) : token;
            String prefix = provider.equals("facebook") ? "fb" : provider.equals("google") ? "gg" : provider;
            s.oauthTokens.put(t, provider.equals("tiktok") ? "tiktok:" + account : provider + ":" + prefix + account);
            dirty = true;
            return t;
        }
    }

    /**
     * /stub/sms/last?phone=  the last code sent (to an e-mail address too);
     * /stub/oauth/{provider}/token?account=[&token=]  registers a sign-in token;  /stub/users (POST phone,
     * password[, nationCode, nickname, money, diamond, signed])  creates a user;  /stub/medals (POST uid,
     * name[, days])  gives the user a medal;  /stub/session/expire?uid=  ends a user's sessions (the next call gets -998);
     * /stub/orders/{id}/pay  pays an order from outside the app;  /stub/purchases (POST purchaseData)
     * registers a Play purchase, the only kind pay/google/consume pays;  /stub/maintenance?on=1|0  makes
     * every API call answer -10001 (server upgrade);  /stub/notice?uid=&type=  (or POST {"uid",
     * "body":{..}})  pushes a notice (1002 mall, 1003 news, 1011 notice, ...) to the user's private
     * chat;  /stub/posters (POST {"posters":[{image, ref_html, ref_banner_html}]})  sets the
     * rooms' activity posters;  /stub/state  dumps the state.
     */
    private Object testHook(ApiServer.Request req, String[] seg) {
        String p = req.path;
        if (p.equals("stub/sms/last")) {
            String code = lastSmsCode(req.param("phone", ""));
            if (code == null) {
                throw new Fail(-404, "no code sent to this number");
            }
            return obj("code", code);
        }
        if (seg.length == 4 && seg[1].equals("oauth")) {
            return obj("token", mintOAuthToken(seg[2], req.param("account", ""), req.param("token")));
        }
        if (p.equals("stub/users")) {
            String phone = normPhone(req.param("phone", ""), req.param("nationCode"));
            if (phone.length() < 5 || byPhone(phone) != null) {
                throw new Fail(-1, "bad or taken phone number");
            }
            State.User u = newUser(req.param("nickname", "user" + phone.substring(phone.length() - 4)));
            u.phone = phone;
            u.password = req.param("password");
            u.nationCode = req.param("nationCode");
            u.money = req.intParam("money", 0);
            u.diamond = req.intParam("diamond", 0);
            u.signed = req.intParam("signed", 0) == 1;
            return obj("uid", u.uid);
        }
        if (p.equals("stub/medals")) {
            State.Medal m = new State.Medal();
            m.medalId = (int) s.newId();
            m.name = req.param("name", "Medal");
            m.until = System.currentTimeMillis() + req.intParam("days", 30) * 86_400_000L;
            user(req.intParam("uid", 0)).medals.add(m);
            dirty = true;
            return obj("medalId", m.medalId);
        }
        if (p.equals("stub/session/expire")) {
            int uid = req.intParam("uid", 0);
            s.sessions.values().forEach(x -> {
                if (x.uid == uid) {
                    x.expires = 0;
                }
            });
            dirty = true;
            return obj("success", true);
        }
        if (seg.length == 4 && seg[1].equals("orders") && seg[3].equals("pay")) {
            State.Order o = s.orders.get(seg[2]);
            if (o == null) {
                throw new Fail(-404, "unknown order");
            }
            if (!o.paid) {
                pay(o, "hook-" + o.orderId);
            }
            return obj("success", true, "money", user(o.uid).money);
        }
        // /stub/purchases (POST purchaseData): a Play purchase made, as given to the billing stand-in
        if (p.equals("stub/purchases")) {
            String purchase = req.param("purchaseData", "{}");
            s.purchases.put(purchaseField(purchase, "purchaseToken"), purchase);
            dirty = true;
            return obj("success", true);
        }
        if (p.equals("stub/maintenance")) {
            maintenance = "1".equals(req.param("on", "1"));
            return obj("maintenance", maintenance);
        }
        // /stub/upgrade (POST message, url): the upgrade notice of sys/settings (empty: none)
        if (p.equals("stub/upgrade")) {
            s.upgradeMsg = req.param("message", "");
            s.upgradeUrl = req.param("url", "");
            dirty = true;
            return obj("success", true);
        }
        // /stub/splash (POST image, link, seconds): the splash ad of sys/settings (empty image: none)
        if (p.equals("stub/splash")) {
            s.splashImage = req.param("image", "");
            s.splashLink = req.param("link", "");
            s.splashSeconds = req.intParam("seconds", 3);
            dirty = true;
            return obj("success", true);
        }
        // /stub/update (POST version, url, log): a forced update to that version (empty: none)
        if (p.equals("stub/update")) {
            s.forcedVersion = req.param("version", "");
            s.forcedUrl = req.param("url", "");
            s.forcedLog = req.param("log", "");
            dirty = true;
            return obj("success", true);
        }
        if (p.equals("stub/notice")) {
            JsonObject body = req.body.has("body") && req.body.get("body").isJsonObject()
                    ? req.body.getAsJsonObject("body") : obj("type", req.intParam("type", 1011), "subType", 1, "subtype", 1);
            notice(user(req.intParam("uid", 0)).uid, body);
            return obj("success", true);
        }
        if (p.equals("stub/analytics")) {
            // the tracker's batch size and rules, as the JSON body {"threshold":n,"rules":[{category,page,action,enabled}]}
            State.TrackRule[] rules = GSON.fromJson(req.body.get("rules"), State.TrackRule[].class);
            s.trackThreshold = req.intParam("threshold", s.trackThreshold);
            s.trackRules = rules == null ? new ArrayList<>() : new ArrayList<>(List.of(rules));
            dirty = true;
            return obj("success", true);
        }
        if (p.equals("stub/posters")) {
            State.Poster[] posters = GSON.fromJson(req.body.get("posters"), State.Poster[].class);
            s.posters = posters == null ? new ArrayList<>() : new ArrayList<>(List.of(posters));
            dirty = true;
            return obj("success", true);
        }
        if (p.equals("stub/state")) {
            return s.toJson();
        }
        throw new Fail(-404, "no such hook: " + p);
    }
}
