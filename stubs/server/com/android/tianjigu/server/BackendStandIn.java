// Stand-in for the app's server (not rebuilt here): one small HTTP server on this machine that
// answers the paths of net/AppApi.java, chosen on "app/api.do" by the form field "m", with
// {"code":"200","msg":...,"data":...}, and WeChat's two sign-in paths plainly. Sample records come
// from data.json beside it; what a call changes (users, follows, bookings, sign-ins, claims,
// balance bills, trades, passwords, real names, WeChat bindings, sub-accounts, messages, uploaded
// pictures) is kept in memory and shows in later reads. Payment orders stay unpaid: only
// markPaid, a test's own call, pays one.
package com.android.tianjigu.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendStandIn {
    private static final String OK = "200";
    private static final String ERROR = "500";

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> follows = new HashSet<>();
    private final Set<String> claimedGifts = new HashSet<>();
    private final Set<String> claimedTasks = new HashSet<>();
    private final Map<String, JsonArray> userCoupons = new HashMap<>();
    private final Map<String, Set<String>> signins = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, JsonArray> trumpets = new HashMap<>();
    private final Set<String> appoints = new HashSet<>();
    private final Set<String> redPackets = new HashSet<>();
    private final Map<String, JsonArray> bills = new HashMap<>();
    private final Map<String, JsonArray> ptbBills = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    private BackendStandIn(int port) throws IOException {
        File file = new File("stubs/server/data.json");
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a stand-in on the port; tests stop it again. */
    public static BackendStandIn start(int port) throws IOException {
        BackendStandIn standIn = new BackendStandIn(port);
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to the phone, as its owner reads it from the phone. */
    public String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    /** Pays an order, with what paying it gives: only a test's own call may. */
    public synchronized void markPaid(String orderid) {
        JsonObject order = orders.get(orderid);
        order.addProperty("paid", true);
        JsonObject u = users.get(str(order, "username"));
        switch (str(order, "type")) {
            case "recharge":
                addAmount(u, Double.parseDouble(str(order, "amount")), "50");
                break;
            case "vip":
                java.util.Calendar end = java.util.Calendar.getInstance();
                end.add(java.util.Calendar.DAY_OF_MONTH, 30);
                u.addProperty("vipEnd", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
                break;
            case "open":
                sold(find(list("openings"), "id", str(order, "target")), str(u, "username"), "7", "2", "paytime");
                break;
            case "trade":
                sold(find(list("trades"), "id", str(order, "target")), str(u, "username"), "6", "2", "SPaytime");
                break;
        }
    }

    /**
     * A record now the buyer's, with the status that follows, how it was paid ("2" WeChat, "3" the
     * balance) and the time, in the field its bean reads.
     */
    private static void sold(JsonObject record, String buyer, String status, String paytype, String paytimeField) {
        record.addProperty("buyer", buyer);
        record.addProperty("status", status);
        record.addProperty("paytype", paytype);
        record.addProperty(paytimeField, now());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = form(exchange);
        String path = exchange.getRequestURI().getPath().substring(1);
        // uploaded pictures, and a game's download: an empty archive stands in for its package
        byte[] file = path.startsWith("apk/") ? new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0} : files.get(path);
        if (file != null) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        String key = "app/api.do".equals(path) ? String.valueOf(p.get("m")) : path;
        JsonObject reply;
        try {
            serviceTimes();
            reply = answer(key, p);
        } catch (RuntimeException e) {
            reply = fail(ERROR, e.getMessage());
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) buffer.write(chunk, 0, n);
        }
        String query = exchange.getRequestURI().getRawQuery();
        String all = buffer.toString("UTF-8") + (query == null ? "" : "&" + query);
        Map<String, String> params = new HashMap<>();
        for (String pair : all.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private JsonObject answer(String key, Map<String, String> p) {
        String user = first(p, "username", "userCode");
        switch (key) {
            // --- users
            case "getYzm": {
                require(p, "phone");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(p.get("phone"), code);
                // the code goes to the phone only; the register and phone calls check it here
                return ok("验证码已发送", JsonNull.INSTANCE);
            }
            case "phoneRegister": {
                require(p, "phone", "sms", "password");
                if (!p.get("sms").equals(smsCodes.get(p.get("phone")))) return fail(ERROR, "验证码错误");
                if (userByPhone(p.get("phone")) != null) return fail(ERROR, "该手机号已注册");
                JsonObject u = new JsonObject();
                u.addProperty("username", "u" + p.get("phone"));
                u.addProperty("password", p.get("password"));
                u.addProperty("mobile", p.get("phone"));
                u.addProperty("nickname", "玩家" + p.get("phone").substring(Math.max(0, p.get("phone").length() - 4)));
                u.addProperty("agentname", p.get("agent"));
                u.addProperty("amount", "0");
                u.addProperty("user_integral", "0");
                u.addProperty("pay_password", "");
                users.put(u.get("username").getAsString(), u);
                smsCodes.remove(p.get("phone"));
                return ok("注册成功", u);
            }
            case "phoneLogin": {
                require(p, "phone", "password");
                JsonObject u = userByPhone(p.get("phone"));
                if (u == null || !p.get("password").equals(str(u, "password"))) return fail(ERROR, "手机号或密码错误");
                return ok("登录成功", u);
            }
            case "getUserInfo": {
                JsonObject u = needUser(user).deepCopy();
                int followed = 0;
                for (String f : follows) if (f.startsWith(user + "|")) followed++;
                u.addProperty("followGameNum", String.valueOf(followed));
                u.addProperty("gamenum", String.valueOf(list("games").size()));
                u.addProperty("couponNum", userCoupons.getOrDefault(user, new JsonArray()).size());
                return ok("成功", u);
            }
            case "userSetup": {
                JsonObject u = needUser(user);
                if (p.containsKey("userName")) u.addProperty("nickname", p.get("userName"));
                if (p.containsKey("signName")) u.addProperty("sign_name", p.get("signName"));
                return ok("修改成功", JsonNull.INSTANCE);
            }
            case "verifyMobileCode":
                require(p, "phone", "code");
                if (!p.get("phone").equals(str(needUser(user), "mobile"))) return fail(ERROR, "手机号与绑定手机不一致");
                if (!p.get("code").equals(smsCodes.get(p.get("phone")))) return fail(ERROR, "验证码错误");
                return ok("验证成功", JsonNull.INSTANCE);
            case "changeMobile": {
                require(p, "phone", "code");
                if (!p.get("code").equals(smsCodes.get(p.get("phone")))) return fail(ERROR, "验证码错误");
                if (userByPhone(p.get("phone")) != null) return fail(ERROR, "该手机号已注册");
                needUser(user).addProperty("mobile", p.get("phone"));
                return ok("修改成功", JsonNull.INSTANCE);
            }
            case "getInviteUserInfo":
                needUser(user);
                return ok("成功", data.get("inviter"));
            case "getInviteReward":
                return ok("成功", inviteRewards(needUserName(user)));
            case "getInviteRewardUserInfo":
                return ok("成功", list("invitees"));
            case "receiveInviteReward": {
                require(p, "rewardtype");
                // "1" the invitation reward, "2" the any-amount recharge one, "3" the full recharge one
                String[] kinds = {"invitewardMap", "freerewardMap", "fullrewardMap"};
                int kind = "1".equals(p.get("rewardtype")) ? 0 : "2".equals(p.get("rewardtype")) ? 1 : "3".equals(p.get("rewardtype")) ? 2 : -1;
                JsonObject reward = kind < 0 ? null : inviteRewards(needUserName(user)).getAsJsonObject(kinds[kind]);
                if (reward == null) return fail(ERROR, "奖励不存在");
                int left = reward.get("noReceiveCount").getAsInt();
                if (left <= 0) return fail(ERROR, "暂无可领取的奖励");
                reward.addProperty("noReceiveCount", left - 1);
                return ok("领取成功", JsonNull.INSTANCE);
            }
            case "uploadHeadPhoto": {
                require(p, "img");
                JsonObject u = needUser(user);
                u.addProperty("head_path", keep("img/head-" + user + "-" + (nextId++) + ".png", p.get("img")));
                return ok("上传成功", u);
            }
            case "uploadImg":
                require(p, "image");
                return ok("上传成功", new JsonPrimitive(keep("img/upload-" + (nextId++) + ".png", p.get("image"))));
            case "setPayPassword":
                require(p, "paypwd");
                needUser(user).addProperty("pay_password", p.get("paypwd"));
                return ok("设置成功", JsonNull.INSTANCE);
            case "queryAmount": {
                JsonObject u = needUser(user);
                JsonObject info = new JsonObject();
                info.addProperty("amount", str(u, "amount"));
                info.addProperty("withdrawamount", str(u, "amount"));
                info.addProperty("diswithdrawamount", "0");
                // empty while no trade password is set, as the screens check
                info.addProperty("pay_password", str(u, "pay_password").isEmpty() ? "" : "1");
                return ok("成功", info);
            }
            case "appRealName":
                require(p, "realname", "idcard");
                if (!p.get("idcard").matches("\\d{17}[0-9Xx]")) return fail(ERROR, "身份证号格式不正确");
                needUser(user).addProperty("realname", p.get("realname"));
                needUser(user).addProperty("idcard", p.get("idcard"));
                return ok("认证成功", JsonNull.INSTANCE);
            case "queryAppRealName":
                return ok("成功", new JsonPrimitive(users.containsKey(user) && !str(users.get(user), "idcard").isEmpty() ? "1" : "0"));
            case "getRealNameInfo": {
                JsonObject u = needUser(user);
                JsonObject info = new JsonObject();
                info.addProperty("realname", str(u, "realname"));
                info.addProperty("idcard", str(u, "idcard"));
                return ok("成功", info);
            }
            case "queryWechatStatus": {
                JsonObject u = needUser(user);
                JsonObject status = new JsonObject();
                status.addProperty("isBanding", u.has("wxOpenid") ? "1" : "0");
                status.addProperty("wxNickname", str(u, "wxNickname"));
                return ok("成功", status);
            }
            case "bindingWechat": {
                require(p, "openid");
                JsonObject u = needUser(user);
                u.addProperty("wxOpenid", p.get("openid"));
                u.addProperty("wxNickname", p.get("nickname"));
                return ok("绑定成功", JsonNull.INSTANCE);
            }
            // --- WeChat's sign-in servers: a token and a profile derived from the code given
            case "sns/oauth2/access_token": {
                // Any code gets a token here, and the reply holds only access_token and openid.
                // WeChat's own service rejects an unknown code with errcode and errmsg, and it
                // also returns expires_in, refresh_token and scope. A missing code here gets this
                // server's {"code":"500",...} reply rather than WeChat's errcode form.
                require(p, "code");
                JsonObject token = new JsonObject();
                token.addProperty("access_token", "token-" + p.get("code"));
                token.addProperty("openid", "openid-" + p.get("code"));
                return token;
            }
            case "sns/userinfo": {
                // The access_token parameter is never checked here, and the profile holds only
                // openid, unionid and nickname. WeChat's profile also carries fields such as sex,
                // headimgurl and privilege.
                require(p, "openid");
                JsonObject profile = new JsonObject();
                profile.addProperty("openid", p.get("openid"));
                profile.addProperty("unionid", "union-" + p.get("openid"));
                profile.addProperty("nickname", "微信用户" + p.get("openid").substring(Math.max(0, p.get("openid").length() - 4)));
                return profile;
            }
            // --- games
            case "queryHotGame": {
                // msg "1" the Android games, "2" the H5 ones; host the home section (1 hot, 2 recommended, 3 new)
                JsonArray games = tagged(list("games"), "host", p.get("host"));
                return ok("成功", page(tagged(games, "msg", p.get("msg")), p));
            }
            case "queryGameRank": {
                // flag "1" the newest games first, "2" the most downloaded first
                List<JsonElement> games = new ArrayList<>();
                list("games").forEach(games::add);
                games.sort(Comparator.comparing((JsonElement g) -> "1".equals(p.get("flag")) ? str(g.getAsJsonObject(), "open_date")
                        : String.format("%09d", Integer.parseInt(str(g.getAsJsonObject(), "game_download")))).reversed());
                JsonArray out = new JsonArray();
                games.forEach(out::add);
                return ok("成功", page(out, p));
            }
            case "viewGameByCategory":
            case "queryDiscountList":
                return ok("成功", page(tagged(list("games"), "game_type", p.get("gameType")), p));
            case "openingAccount/queryOpenAccountGameList":
                return ok("成功", page(contains(list("games"), "gamename", p.containsKey("gamename") ? p.get("gamename") : ""), p));
            case "searchGame":
                require(p, "gamename");
                return ok("成功", contains(list("games"), "gamename", p.get("gamename")));
            case "getSearchGameName":
                return ok("成功", new JsonPrimitive(str(list("games").get(0).getAsJsonObject(), "gamename")));
            case "viewGameSort":
                return ok("成功", list("categories"));
            case "gameDetails": {
                JsonObject game = find(list("games"), "game_code", p.get("gameCode"));
                if (game == null) return fail(ERROR, "游戏不存在");
                JsonObject detail = game.deepCopy();
                detail.addProperty("follow", follows.contains(user + "|" + p.get("gameCode")) ? "1" : "0");
                detail.addProperty("userAppoint", appoints.contains(user + "|" + p.get("gameCode")) ? "1" : "0");
                detail.addProperty("appointNum", String.valueOf(Integer.parseInt(str(game, "appointNum")) + appointCount(p.get("gameCode"))));
                detail.addProperty("openAccount", find(list("openings"), "gameid", str(game, "gameid")) != null ? "1" : "0");
                // the H5 play link signs in with the user's major sub-account
                JsonArray mine = trumpets.getOrDefault(p.get("phone"), new JsonArray());
                if (mine.size() > 0) {
                    detail.addProperty("username", str(mine.get(0).getAsJsonObject(), "username"));
                    detail.addProperty("password", str(mine.get(0).getAsJsonObject(), "password"));
                }
                return ok("成功", detail);
            }
            case "userFollow":
                require(p, "gameCode", "flag");
                needUser(user);
                if ("1".equals(p.get("flag"))) follows.add(user + "|" + p.get("gameCode"));
                else follows.remove(user + "|" + p.get("gameCode"));
                return ok("1".equals(p.get("flag")) ? "关注成功" : "已取消关注", JsonNull.INSTANCE);
            case "userFollowList": {
                JsonArray out = new JsonArray();
                for (JsonElement g : list("games")) {
                    if (follows.contains(user + "|" + str(g.getAsJsonObject(), "game_code"))) out.add(g);
                }
                return ok("成功", out);
            }
            case "getPlatfromExgame": {
                JsonObject coupon = need(find(list("coupons"), "couponid", p.get("couponid")), "代金券不存在");
                return ok("成功", "1".equals(str(coupon, "exgamestatus")) ? list("games") : new JsonArray());
            }
            case "userPlayingGames":
            case "queryGameByPhone":
                return ok("成功", page(list("games"), p));
            case "rotationMap":
            case "queryPicture":
                return ok("成功", list("banners"));
            case "getTradeBanner":
                return ok("成功", list("tradeBanners"));
            case "gameService":
                return ok("成功", filter(list("services"), "game_code", p.get("gameCode")));
            case "queryNewService":
                return ok("成功", page(newServices(), p));
            case "homePageGameStarting":
                return ok("成功", page(starting(), p));
            case "gameEvent": {
                // flag "3" the game's next server opens, else "1" its activity
                JsonObject event = new JsonObject();
                JsonObject service = find(list("services"), "game_code", p.get("gameCode"));
                JsonObject found = service != null ? service : find(list("activities"), "game_code", p.get("gameCode"));
                if (found != null) for (Map.Entry<String, JsonElement> e : found.entrySet()) event.add(e.getKey(), e.getValue());
                event.addProperty("flag", service != null ? "3" : found != null ? "1" : "0");
                return ok("成功", event);
            }
            case "appointGame":
                require(p, "gameCode");
                if (!appoints.add(needUserName(user) + "|" + p.get("gameCode"))) return fail(ERROR, "您已预约过该游戏");
                return ok("预约成功", new JsonPrimitive("1"));
            case "gameDownload":
            case "shareGame":
            case "openGame":
                return ok("成功", new JsonPrimitive("1"));
            case "versionUpdate":
                return ok("成功", data.get("version"));
            // --- gifts, coupons, welfare
            case "queryGameGift":
                return ok("成功", page(gifts(filter(list("gifts"), "game_code", p.get("gameCode")), user), p));
            case "queryAllGift":
                return ok("成功", gifts(list("gifts"), user));
            case "getGameGift": {
                require(p, "giftCode");
                needUser(user);
                if (!claimedGifts.add(user + "|" + p.get("giftCode"))) return fail(ERROR, "您已领取过该礼包");
                return ok("领取成功", JsonNull.INSTANCE);
            }
            case "gameCoupon":
                return ok("成功", coupons(filter(list("coupons"), "gameid", p.get("gameid")), user));
            case "receivePlatformCoupon": {
                require(p, "couponid");
                JsonObject coupon = find(list("coupons"), "couponid", p.get("couponid"));
                if (coupon == null) return fail(ERROR, "代金券不存在");
                JsonArray mine = userCoupons.computeIfAbsent(needUserName(user), k -> new JsonArray());
                if (find(mine, "couponid", p.get("couponid")) != null) return fail(ERROR, "您已领取过该代金券");
                mine.add(coupon.deepCopy());
                return ok("领取成功", JsonNull.INSTANCE);
            }
            case "getMyAllPlatformCoupon":
                return ok("成功", page(filter(userCoupons.getOrDefault(user, new JsonArray()), "type", "5"), p));
            case "apppay/getAvailableCoupons": {
                // the user's coupons for this game or any game, and for the amount when one is given
                JsonArray out = new JsonArray();
                for (JsonElement c : userCoupons.getOrDefault(user, new JsonArray())) {
                    if (usable(c.getAsJsonObject(), p.get("cygameid"), p.get("amount"))) out.add(c);
                }
                return ok("成功", out);
            }
            case "myMonthCoupon": {
                // coupon types: 1 VIP card, 2 game, 3 task, 4 new user, 5 platform
                JsonObject coupon = new JsonObject();
                coupon.add("newPeople", filter(userCoupons.getOrDefault(user, new JsonArray()), "type", "4"));
                coupon.add("vipCard", filter(userCoupons.getOrDefault(user, new JsonArray()), "type", "1"));
                return ok("成功", coupon);
            }
            case "myGameCoupon": {
                JsonArray out = new JsonArray();
                for (JsonElement g : list("games")) {
                    JsonArray coupons = filter(filter(userCoupons.getOrDefault(user, new JsonArray()), "type", "2"), "gameid", str(g.getAsJsonObject(), "gameid"));
                    if (coupons.size() == 0) continue;
                    JsonObject group = new JsonObject();
                    group.addProperty("gamename", str(g.getAsJsonObject(), "gamename"));
                    group.addProperty("gameCode", str(g.getAsJsonObject(), "game_code"));
                    group.addProperty("suitmodel", str(g.getAsJsonObject(), "suitmodel"));
                    group.add("game", coupons);
                    out.add(group);
                }
                return ok("成功", page(out, p));
            }
            case "queryNewUserWelfare": {
                JsonObject welfare = data.getAsJsonObject("newUserWelfare").deepCopy();
                welfare.addProperty("isget", users.containsKey(user) && users.get(user).has("welfare") ? "1" : "0");
                return ok("成功", welfare);
            }
            case "getNewUserWelfare": {
                JsonObject u = needUser(user);
                if (u.has("welfare")) return fail(ERROR, "您已领取过新人福利");
                u.addProperty("welfare", "1");
                addAmount(u, Double.parseDouble(data.getAsJsonObject("newUserWelfare").get("amount").getAsString()), "71");
                return ok("领取成功", JsonNull.INSTANCE);
            }
            case "getTodayPopup":
                return ok("成功", list("todayPopup"));
            case "queryGameActivityList":
                return ok("成功", page(list("activities"), p));
            case "querySignGameActivity":
                return ok("成功", page(filter(list("activities"), "game_code", p.get("gameCode")), p));
            case "gameEventDetail":
                return ok("成功", need(find(list("activities"), "activity_id", p.get("id")), "活动不存在"));
            case "gameStrategyList":
                return ok("成功", page(filter(list("strategies"), "game_code", p.get("gameCode")), p));
            case "gameStrategyDetail":
                return ok("成功", need(find(list("strategies"), "strategy_id", p.get("id")), "攻略不存在"));
            case "weekendSpecial": {
                JsonObject weekend = new JsonObject();
                weekend.add("lstGameInfo", list("games"));
                weekend.add("lstCoupon", coupons(list("coupons"), user));
                weekend.add("lstActivity", list("activities"));
                return ok("成功", weekend);
            }
            case "recommendMall":
                return ok("成功", page(list("goods"), p));
            case "searchMall":
                return ok("成功", contains(list("goods"), "goods_name", p.containsKey("goodsName") ? p.get("goodsName") : ""));
            case "isBindGzh":
                return ok("成功", new JsonPrimitive("0"));
            case "userWantPlay":
                require(p, "gamename");
                return ok("提交成功", new JsonPrimitive("提交成功"));
            case "commonProblem":
                return ok("成功", list("problems"));
            case "invitationCopywriting":
                return ok("成功", list("copywriting"));
            // --- sign-in
            case "appsignin/getWeekSignin":
                return ok("成功", week(user));
            case "appsignin/signin": {
                String today = today();
                if (!signins.computeIfAbsent(needUserName(user), k -> new HashSet<>()).add(today)) return fail(ERROR, "今日已签到");
                addPoints(users.get(user), 10, "每日签到");
                return ok("签到成功", new JsonPrimitive(today));
            }
            case "appsignin/addRedAmount": {
                JsonObject u = needUser(user);
                if (signins.getOrDefault(user, new HashSet<>()).size() < 1) return fail(ERROR, "签到天数不足");
                if (!redPackets.add(user + "|" + today())) return fail(ERROR, "今日红包已领取");
                addAmount(u, 1, "53");
                return ok("领取成功", new JsonPrimitive("1"));
            }
            // --- tasks and points
            case "integralTaskList": {
                JsonArray out = new JsonArray();
                boolean signed = signins.getOrDefault(user, new HashSet<>()).contains(today());
                for (JsonElement t : list("integralTasks")) {
                    JsonObject task = t.getAsJsonObject().deepCopy();
                    if ("1".equals(str(task, "type")) && signed || "12".equals(str(task, "type")) && users.containsKey(user) && users.get(user).has("wxOpenid")) {
                        task.addProperty("finishcount", "1");
                        task.addProperty("complete", "1");
                    }
                    out.add(task);
                }
                return ok("成功", out);
            }
            case "queryUserIntegral":
                return ok("成功", new JsonPrimitive(users.containsKey(user) ? str(users.get(user), "user_integral") : "0"));
            case "integralRecord":
                return ok("成功", pointsLog.getOrDefault(user, new JsonArray()));
            case "goodsList":
                return ok("成功", page(list("goods"), p));
            case "exchangeGoods": {
                JsonObject u = needUser(user);
                JsonObject goods = need(find(list("goods"), "id", p.get("goodsid")), "商品不存在");
                int points = Integer.parseInt(str(u, "user_integral"));
                int price = Integer.parseInt(str(goods, "goods_integral"));
                if (points < price) return fail(ERROR, "积分不足");
                addPoints(u, -price, "兑换" + str(goods, "goods_name"));
                goods.addProperty("goods_amount", String.valueOf(Integer.parseInt(str(goods, "goods_amount")) - 1));
                // the exchanged voucher, a platform one
                JsonObject coupon = new JsonObject();
                coupon.addProperty("couponid", "x" + (nextId++));
                coupon.addProperty("id", str(coupon, "couponid"));
                coupon.addProperty("type", "5");
                coupon.addProperty("gameid", "");
                coupon.addProperty("amount", str(goods, "amount"));
                coupon.addProperty("availableamount", str(goods, "availableamount"));
                userCoupons.computeIfAbsent(user, k -> new JsonArray()).add(coupon);
                return ok("兑换成功", JsonNull.INSTANCE);
            }
            case "gametaskAPP/getSignGameTaskByGameId":
                return ok("成功", tasks(filter(list("gameTasks"), "gameid", p.get("gameid")), user));
            case "gametaskAPP/getGameTaskDetail":
                return ok("成功", need(find(list("gameTasks"), "id", p.get("taskid")), "任务不存在"));
            case "gametaskAPP/getGameTaskListByPage": {
                // the task hall: a row per game with tasks, each task with the user's state
                JsonArray out = new JsonArray();
                for (JsonElement g : list("games")) {
                    JsonObject game = g.getAsJsonObject();
                    JsonArray mine = tasks(filter(list("gameTasks"), "gameid", str(game, "gameid")), user);
                    if (mine.size() == 0) continue;
                    JsonObject row = new JsonObject();
                    for (String f : new String[]{"gameid", "gamename", "gameicon", "suitmodel", "categoryname"}) row.addProperty(f, str(game, f));
                    row.add("gametask", mine);
                    out.add(row);
                }
                return ok("成功", page(out, p));
            }
            case "gametaskAPP/receiveGameTask":
                require(p, "taskid");
                needUser(user);
                if (!claimedTasks.add(user + "|" + p.get("taskid"))) return fail(ERROR, "您已领取过该任务");
                return ok("领取成功", JsonNull.INSTANCE);
            case "gametaskAPP/receiveGameTaskCoupon": {
                require(p, "taskid");
                JsonObject task = need(find(list("gameTasks"), "id", p.get("taskid")), "任务不存在");
                if (!claimedTasks.contains(needUserName(user) + "|" + p.get("taskid"))) return fail(ERROR, "请先领取任务");
                if (!claimedTasks.add(user + "|coupon|" + p.get("taskid"))) return fail(ERROR, "您已领取过该代金券");
                JsonObject coupon = need(find(list("coupons"), "couponid", str(task, "couponid")), "代金券不存在").deepCopy();
                userCoupons.computeIfAbsent(user, k -> new JsonArray()).add(coupon);
                return ok("领取成功", JsonNull.INSTANCE);
            }
            // --- messages
            case "userNews":
                return ok("成功", page(list("messages"), p));
            case "getNewsDetail": {
                // reading a message's detail marks it read
                JsonObject message = need(find(list("messages"), "news_id", p.get("newsId")), "消息不存在");
                message.addProperty("is_read", "1");
                return ok("成功", message);
            }
            case "deleteNews": {
                JsonObject message = need(find(list("messages"), "news_id", first(p, "newId", "newsId")), "消息不存在");
                list("messages").remove(message);
                return ok("删除成功", JsonNull.INSTANCE);
            }
            case "honeNewsStatus": {
                int unread = 0;
                for (JsonElement m : list("messages")) if ("0".equals(str(m.getAsJsonObject(), "is_read"))) unread++;
                return ok("成功", new JsonPrimitive(String.valueOf(unread)));
            }
            // --- sub-accounts
            case "querySmallAccount":
            case "queryUserByGameid": {
                // the first is the major account; each with what it was recharged (for the game, when one is asked)
                JsonArray out = new JsonArray();
                for (JsonElement t : trumpets.getOrDefault(first(p, "mobile", "phone"), new JsonArray())) {
                    JsonObject account = t.getAsJsonObject().deepCopy();
                    double all = 0, day = 0;
                    // and the games it was recharged in
                    JsonArray games = new JsonArray();
                    for (JsonElement b : ptbBills.getOrDefault(str(account, "owner"), new JsonArray())) {
                        JsonObject bill = b.getAsJsonObject();
                        if (!str(account, "username").equals(str(bill, "smallname")) || p.get("cygameid") != null && !p.get("cygameid").equals(str(bill, "cygameid"))) continue;
                        JsonObject game = find(list("games"), "cygameid", str(bill, "cygameid"));
                        if (game != null && find(games, "cygameid", str(game, "cygameid")) == null) {
                            JsonObject info = new JsonObject();
                            for (String f : new String[]{"cygameid", "gamename", "gameicon", "content", "isdiscount", "suitmodel"}) info.addProperty(f, str(game, f));
                            games.add(info);
                        }
                        all += Double.parseDouble(str(bill, "amount"));
                        if (str(bill, "uptime").startsWith(today())) day += Double.parseDouble(str(bill, "amount"));
                    }
                    account.addProperty("allamount", String.format("%.2f", all));
                    account.addProperty("todayamount", String.format("%.2f", day));
                    account.addProperty("unamount", String.format("%.2f", all));
                    account.add("gameinfo", games);
                    out.add(account);
                }
                return ok("成功", out);
            }
            case "getAllUserName": {
                JsonArray out = new JsonArray();
                for (JsonElement t : trumpets.getOrDefault(p.get("phone"), new JsonArray())) {
                    JsonObject account = new JsonObject();
                    account.addProperty("username", str(t.getAsJsonObject(), "username"));
                    account.addProperty("status", "0");
                    account.addProperty("flag", "1");
                    out.add(account);
                }
                return ok("成功", out);
            }
            case "querySmallUserName": {
                JsonArray mine = trumpets.getOrDefault(p.get("mobile"), new JsonArray());
                if (mine.size() == 0) return fail(ERROR, "您还没有小号，请先添加小号");
                return ok("成功", new JsonPrimitive(str(mine.get(0).getAsJsonObject(), "username")));
            }
            case "insertSmallAccount": {
                // a name that is already a game account needs that account's password (bindPhoneCy)
                require(p, "username", "mobile");
                if (account(p.get("username")) != null) return fail("201", "该账号已存在，请输入账号密码绑定");
                JsonObject t = new JsonObject();
                t.addProperty("username", p.get("username"));
                t.addProperty("password", p.get("password"));
                bind(t, p.get("mobile"));
                return ok("添加成功", new JsonPrimitive("添加成功"));
            }
            case "bindPhoneCy": {
                require(p, "majoruser", "mobile", "password");
                JsonObject t = need(account(p.get("majoruser")), "账号不存在");
                if (!p.get("password").equals(str(t, "password"))) return fail(ERROR, "账号密码错误");
                if (trumpets.getOrDefault(p.get("mobile"), new JsonArray()).contains(t)) return fail(ERROR, "该小号已绑定");
                for (JsonArray mine : trumpets.values()) mine.remove(t);
                list("gameAccounts").remove(t);
                bind(t, p.get("mobile"));
                return ok("绑定成功", JsonNull.INSTANCE);
            }
            case "updateIsmajor": {
                JsonArray mine = trumpets.getOrDefault(p.get("mobile"), new JsonArray());
                JsonObject major = need(find(mine, "username", p.get("majoruser")), "小号不存在");
                mine.remove(major);
                JsonArray reordered = new JsonArray();
                reordered.add(major);
                reordered.addAll(mine);
                trumpets.put(p.get("mobile"), reordered);
                return ok("设置成功", JsonNull.INSTANCE);
            }
            case "deleteTrumpet":
                for (JsonArray mine : trumpets.values()) {
                    JsonObject t = find(mine, "username", p.get("username"));
                    if (t != null) mine.remove(t);
                }
                return ok("删除成功", JsonNull.INSTANCE);
            case "getServiceRole":
                return ok("成功", list("roles"));
            case "getTotalAmountByGameid": {
                // what the sub-account has been recharged in all for the game
                double all = 0;
                for (JsonArray mine : ptbBills.values()) {
                    for (JsonElement b : mine) {
                        JsonObject bill = b.getAsJsonObject();
                        if (str(bill, "smallname").equals(p.get("tradeusername")) && str(bill, "cygameid").equals(p.get("gameid"))) all += Double.parseDouble(str(bill, "amount"));
                    }
                }
                return ok("成功", new JsonPrimitive(BigDecimal.valueOf(all).stripTrailingZeros().toPlainString()));
            }
            // --- trading
            case "getTradeIndexList": {
                // "search" in the title or game name; pricesort "1" cheapest first, "2" dearest first
                List<JsonElement> listed = new ArrayList<>();
                for (JsonElement t : filter(list("trades"), "status", "3")) {
                    String search = p.containsKey("search") ? p.get("search") : "";
                    if ((str(t.getAsJsonObject(), "title") + str(t.getAsJsonObject(), "gamename")).contains(search)) listed.add(t);
                }
                Comparator<JsonElement> byPrice = Comparator.comparingDouble(t -> Double.parseDouble(str(t.getAsJsonObject(), "price")));
                if ("1".equals(p.get("pricesort"))) listed.sort(byPrice);
                if ("2".equals(p.get("pricesort"))) listed.sort(byPrice.reversed());
                JsonArray out = new JsonArray();
                listed.forEach(out::add);
                return ok("成功", page(out, p));
            }
            case "mySellTrade":
                return ok("成功", page(filter(filter(list("trades"), "username", user), "type", "1"), p));
            case "myRecycleTrade":
                return ok("成功", page(filter(filter(list("trades"), "username", user), "type", "2"), p));
            case "myBuyTrade":
                return ok("成功", page(filter(list("trades"), "buyer", user), p));
            case "getTradeDetailById":
                return ok("成功", need(find(list("trades"), "id", p.get("tradeid")), "交易不存在"));
            case "publishTrade": {
                // a sale needs a title and the trade password; a recycle (type "2") neither
                boolean sale = !"2".equals(p.get("type"));
                require(p, "price", "tradeusername");
                if (sale) require(p, "title");
                JsonObject u = needUser(user);
                if (sale && !p.get("paypwd").equals(str(u, "pay_password"))) return fail(ERROR, "交易密码错误");
                JsonObject trade = new JsonObject();
                trade.addProperty("id", "t" + (100 + nextId++));
                for (String f : new String[]{"username", "type", "gameid", "gamename", "tradeusername", "servername", "rolename", "totalamount", "title", "price", "description", "images"}) {
                    trade.addProperty(f, p.get(f));
                }
                trade.addProperty("amount", p.get("price"));
                trade.addProperty("status", "1");
                trade.addProperty("browercount", "0");
                trade.addProperty("SCreatetime", today());
                list("trades").add(trade);
                return ok("发布成功", new JsonPrimitive(str(trade, "id")));
            }
            case "updateTradeStatusById":
                // sent without a status, it delists ("4")
                need(find(list("trades"), "id", p.get("tradeid")), "交易不存在").addProperty("status", p.containsKey("status") ? p.get("status") : "4");
                return ok("操作成功", JsonNull.INSTANCE);
            case "userTradeBuyConfirm":
                need(find(list("trades"), "id", p.get("tradeid")), "交易不存在").addProperty("status", "7");
                return ok("确认收货成功", JsonNull.INSTANCE);
            case "buyTrade": {
                JsonObject trade = need(find(filter(list("trades"), "status", "3"), "id", p.get("tradeid")), "该账号已下架");
                return ok("成功", order("trade", needUserName(user), str(trade, "price"), str(trade, "id")));
            }
            case "getMyTradeMoney":
                return ok("成功", new JsonPrimitive(users.containsKey(user) ? str(users.get(user), "amount") : "0"));
            // --- opening accounts
            case "openingAccount/queryOpenAccountList": {
                // several picked sorts come as one comma-separated sortid: any of them
                JsonArray open = filter(filter(list("openings"), "status", "1"), "gameid", p.get("gameid"));
                String sorts = p.containsKey("sortid") ? p.get("sortid") : "";
                JsonArray sorted = new JsonArray();
                for (JsonElement o : filter(open, "serverid", p.get("serverid"))) {
                    if (sorts.isEmpty() || ("," + sorts + ",").contains("," + str(o.getAsJsonObject(), "sortid") + ",")) sorted.add(o);
                }
                return ok("成功", page(sorted, p));
            }
            case "openingAccount/queryOpenAccountDetails":
                return ok("成功", need(find(list("openings"), "id", first(p, "id", "tradeid")), "账号不存在"));
            case "openingAccount/queryService":
                return ok("成功", filter(list("openingServices"), "gameid", p.get("gameid")));
            case "openingAccount/queryGameSort":
                return ok("成功", filter(list("openingSorts"), "gameid", p.get("gameid")));
            case "openingAccount/getOpenAccountBuyRecord":
                return ok("成功", page(filter(list("openings"), "buyer", user), p));
            case "openingAccount/getOpenAccountBuyRecordDetails":
                return ok("成功", need(find(list("openings"), "id", first(p, "id", "tradeid")), "账号不存在"));
            case "openingAccount/userBuyOpenAccount": {
                JsonObject u = needUser(user);
                JsonObject opening = need(find(list("openings"), "id", p.get("tradeid")), "账号不存在");
                if (!"1".equals(str(opening, "status"))) return fail(ERROR, "该账号已被领取");
                if ("3".equals(p.get("paytype"))) {
                    if (str(u, "pay_password").isEmpty() || !str(u, "pay_password").equals(p.get("password"))) return fail("503", "交易密码错误");
                    sold(opening, user, "7", "3", "paytime");
                    return ok("支付成功", new JsonPrimitive("1"));
                }
                return ok("成功", order("open", user, str(opening, "price"), str(opening, "id")));
            }
            // --- payments: orders stay unpaid until markPaid
            case "apppay/recharge":
                require(p, "amount");
                return ok("成功", order("recharge", needUserName(user), p.get("amount"), null));
            case "vipcart/byVipcard":
                return ok("成功", order("vip", needUserName(user), "30", null));
            case "vipcart/getVipUser":
                return ok("成功", users.containsKey(user) && users.get(user).has("vipEnd") ? vip(users.get(user)) : JsonNull.INSTANCE);
            case "apppay/getRechargeOrderStatus":
            case "vipcart/getVipcardStatusByOrderid":
            case "getTradeOrderPaystatus":
            case "openingAccount/getOpenAccountOrderPaystatus":
                return ok("成功", new JsonPrimitive(paid(p.get("orderid")) ? "2" : "1"));
            case "apppay/rechargePtb": {
                require(p, "amount", "smallname");
                JsonObject u = needUser(user);
                if (!str(u, "pay_password").equals(p.get("password"))) return fail(ERROR, "交易密码错误");
                double amount = Double.parseDouble(p.get("amount"));
                // a picked coupon comes off what the balance pays, and is used up
                JsonArray mine = userCoupons.getOrDefault(user, new JsonArray());
                JsonObject coupon = find(mine, "id", p.get("couponid"));
                if (coupon != null && !usable(coupon, p.get("cygameid"), p.get("amount"))) return fail(ERROR, "该代金券不可用");
                double pay = Math.max(0, amount - (coupon == null ? 0 : Double.parseDouble(str(coupon, "amount"))));
                if (Double.parseDouble(str(u, "amount")) < pay) return fail(ERROR, "余额不足");
                mine.remove(coupon);
                addAmount(u, -pay, "51");
                JsonObject game = find(list("games"), "cygameid", p.get("cygameid"));
                JsonObject bill = new JsonObject();
                bill.addProperty("smallname", p.get("smallname"));
                bill.addProperty("cygameid", p.get("cygameid"));
                bill.addProperty("gamename", game == null ? "" : str(game, "gamename"));
                bill.addProperty("gameicon", game == null ? "" : str(game, "gameicon"));
                bill.addProperty("amount", p.get("amount"));
                bill.addProperty("content", "小号 " + p.get("smallname") + " 充值");
                bill.addProperty("uptime", now());
                ptbBills.computeIfAbsent(user, k -> new JsonArray()).add(bill);
                return ok("充值成功", new JsonPrimitive("1"));
            }
            case "apppay/getAllRechargeOrderListByPage":
            case "appWithdraw/getWithdrawListByPage":
                return ok("成功", page(newestFirst(bills.getOrDefault(user, new JsonArray())), p));
            case "apppay/getAllRechargePtbOrderListByPage":
                return ok("成功", page(newestFirst(ptbBills.getOrDefault(user, new JsonArray())), p));
            case "api/app/membersSharePack":
                // the app reads the pack from the message
                return ok("tjg-" + needUserName(user), JsonNull.INSTANCE);
            default:
                return fail(ERROR, "未知的操作：" + key);
        }
    }

    // --- state helpers

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(str(u, "mobile"))) return u;
        return null;
    }

    private JsonObject needUser(String username) {
        JsonObject u = username == null ? null : users.get(username);
        if (u == null) throw new IllegalArgumentException("请先登录");
        return u;
    }

    private String needUserName(String username) {
        return str(needUser(username), "username");
    }

    private final Map<String, JsonArray> pointsLog = new HashMap<>();

    private void addPoints(JsonObject u, int delta, String source) {
        int points = Integer.parseInt(str(u, "user_integral")) + delta;
        u.addProperty("user_integral", String.valueOf(points));
        JsonObject entry = new JsonObject();
        entry.addProperty("integral_count", String.valueOf(Math.abs(delta)));
        entry.addProperty("remark", source);
        entry.addProperty("afterintegral", String.valueOf(points));
        entry.addProperty("create_time", today());
        entry.addProperty("type", delta > 0 ? "1" : "2");
        pointsLog.computeIfAbsent(str(u, "username"), k -> new JsonArray()).add(entry);
    }

    /** Changes the balance and records the change as a bill of the type BalanceBillAdapter names. */
    private void addAmount(JsonObject u, double delta, String type) {
        double amount = Double.parseDouble(str(u, "amount")) + delta;
        u.addProperty("amount", String.format("%.2f", amount));
        JsonObject bill = new JsonObject();
        bill.addProperty("type", type);
        bill.addProperty("amount", String.format("%.2f", Math.abs(delta)));
        bill.addProperty("afteramount", str(u, "amount"));
        bill.addProperty("paytime", now());
        bills.computeIfAbsent(str(u, "username"), k -> new JsonArray()).add(bill);
    }

    private static JsonArray newestFirst(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) out.add(rows.get(i));
        return out;
    }

    /** Keeps an uploaded Base64 picture and gives the address that serves it. */
    private String keep(String path, String base64) {
        files.put(path, Base64.getDecoder().decode(base64));
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    /** A game account by name: bound to some phone, or not yet bound to any. */
    private JsonObject account(String username) {
        for (JsonArray mine : trumpets.values()) if (find(mine, "username", username) != null) return find(mine, "username", username);
        return find(list("gameAccounts"), "username", username);
    }

    /** Binds a sub-account to the phone's user; status "0" is in use, "1" frozen. */
    private void bind(JsonObject t, String mobile) {
        JsonObject owner = userByPhone(mobile);
        t.addProperty("status", "0");
        t.addProperty("owner", owner == null ? "" : str(owner, "username"));
        trumpets.computeIfAbsent(mobile, k -> new JsonArray()).add(t);
    }

    /** Whether a coupon serves the game (or any game) and the amount, each when one is given. */
    private static boolean usable(JsonObject coupon, String cygameid, String amount) {
        boolean game = cygameid == null || str(coupon, "gameid").isEmpty() || str(coupon, "gameid").equals(cygameid);
        return game && (amount == null || amount.isEmpty() || Double.parseDouble(str(coupon, "availableamount")) <= Double.parseDouble(amount));
    }

    private int appointCount(String gameCode) {
        int count = 0;
        for (String a : appoints) if (a.endsWith("|" + gameCode)) count++;
        return count;
    }

    private JsonObject order(String type, String username, String amount, String target) {
        String id = "O" + System.currentTimeMillis() + (nextId++);
        JsonObject order = new JsonObject();
        order.addProperty("type", type);
        order.addProperty("target", target);
        order.addProperty("username", username);
        order.addProperty("amount", amount);
        order.addProperty("paid", false);
        orders.put(id, order);
        JsonObject reply = new JsonObject();
        reply.addProperty("orderid", id);
        reply.addProperty("mweb_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/pay/" + id);
        return reply;
    }

    private boolean paid(String orderid) {
        JsonObject order = orderid == null ? null : orders.get(orderid);
        if (order == null) throw new IllegalArgumentException("订单不存在");
        return order.get("paid").getAsBoolean();
    }

    private static JsonObject vip(JsonObject u) {
        JsonObject vip = new JsonObject();
        vip.addProperty("username", str(u, "username"));
        vip.addProperty("endtime", str(u, "vipEnd"));
        return vip;
    }

    private final Map<String, JsonObject> inviteRewards = new HashMap<>();

    /** The user's invitation rewards: how many friends each kind counts, and how many are unclaimed. */
    private JsonObject inviteRewards(String user) {
        return inviteRewards.computeIfAbsent(user, k -> data.getAsJsonObject("inviteReward").deepCopy());
    }

    private JsonArray gifts(JsonArray gifts, String user) {
        JsonArray out = new JsonArray();
        for (JsonElement g : gifts) {
            JsonObject gift = g.getAsJsonObject().deepCopy();
            gift.addProperty("stepid", claimedGifts.contains(user + "|" + str(gift, "gift_code")) ? "1" : "0");
            out.add(gift);
        }
        return out;
    }

    private JsonArray coupons(JsonArray coupons, String user) {
        JsonArray mine = userCoupons.getOrDefault(user, new JsonArray());
        JsonArray out = new JsonArray();
        for (JsonElement c : coupons) {
            JsonObject coupon = c.getAsJsonObject().deepCopy();
            boolean claimed = find(mine, "couponid", str(coupon, "couponid")) != null;
            coupon.addProperty("stepid", claimed ? "1" : "0");
            coupon.addProperty("stepname", claimed ? "已领取" : "领取");
            out.add(coupon);
        }
        return out;
    }

    private JsonArray tasks(JsonArray tasks, String user) {
        JsonArray out = new JsonArray();
        for (JsonElement t : tasks) {
            JsonObject task = t.getAsJsonObject().deepCopy();
            // "0" the task can be taken, "1" its voucher can be claimed, "2" both are done
            String id = str(task, "id");
            task.addProperty("userstatus", claimedTasks.contains(user + "|coupon|" + id) ? "2" : claimedTasks.contains(user + "|" + id) ? "1" : "0");
            out.add(task);
        }
        return out;
    }

    /** The seven days of this week, each with its id set once the user signed in that day. */
    private JsonArray week(String user) {
        Set<String> days = signins.getOrDefault(user, new HashSet<>());
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        day.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
        JsonArray out = new JsonArray();
        for (int i = 0; i < 7; i++) {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            JsonObject packet = new JsonObject();
            packet.addProperty("signdata", date);
            packet.addProperty("id", days.contains(date) ? String.valueOf(i + 1) : "");
            packet.addProperty("isreceive", "0");
            out.add(packet);
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    private JsonArray newServices() {
        Map<String, JsonObject> byDate = new LinkedHashMap<>();
        for (JsonElement s : list("services")) {
            JsonObject service = s.getAsJsonObject();
            JsonObject game = find(list("games"), "game_code", str(service, "game_code"));
            JsonObject row = byDate.computeIfAbsent(str(service, "open_date"), d -> {
                JsonObject o = new JsonObject();
                o.addProperty("date", d);
                o.add("serviceInfo", new JsonArray());
                return o;
            });
            JsonObject info = game.deepCopy();
            info.addProperty("service_name", str(service, "service_name"));
            info.addProperty("open_time", str(service, "open_time"));
            info.addProperty("service_sort", "1");
            info.addProperty("name", str(game, "sortname"));
            info.addProperty("itemType", row.getAsJsonArray("serviceInfo").size() == 0 ? 0 : 1);
            row.getAsJsonArray("serviceInfo").add(info);
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : byDate.values()) out.add(row);
        return out;
    }

    /** Each game's servicetime: the time one of its servers opens today, else empty. */
    private void serviceTimes() {
        JsonArray today = filter(list("services"), "open_date", today());
        for (JsonElement g : list("games")) {
            JsonObject service = find(today, "game_code", str(g.getAsJsonObject(), "game_code"));
            g.getAsJsonObject().addProperty("servicetime", service == null ? "" : str(service, "open_time"));
        }
    }

    /** The games open for booking, by the day they start. */
    private JsonArray starting() {
        Map<String, JsonObject> byDate = new LinkedHashMap<>();
        for (JsonElement g : filter(list("games"), "appoint", "1")) {
            JsonObject game = g.getAsJsonObject().deepCopy();
            game.addProperty("name", str(game, "sortname"));
            byDate.computeIfAbsent(str(game, "starttime"), d -> {
                JsonObject o = new JsonObject();
                o.addProperty("starttime", d);
                o.add("starttimeinfo", new JsonArray());
                return o;
            }).getAsJsonArray("starttimeinfo").add(game);
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : byDate.values()) out.add(row);
        return out;
    }

    // --- data helpers

    private JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    private static JsonArray filter(JsonArray rows, String field, String value) {
        if (value == null || value.isEmpty()) return rows;
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) if (value.equals(str(row.getAsJsonObject(), field))) out.add(row);
        return out;
    }

    /** The rows whose field, a comma-separated list, holds the value; all rows when none is asked. */
    private static JsonArray tagged(JsonArray rows, String field, String value) {
        if (value == null || value.isEmpty()) return rows;
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) if (("," + str(row.getAsJsonObject(), field) + ",").contains("," + value + ",")) out.add(row);
        return out;
    }

    private static JsonArray contains(JsonArray rows, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) if (str(row.getAsJsonObject(), field).contains(value)) out.add(row);
        return out;
    }

    private static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement row : rows) if (value != null && value.equals(str(row.getAsJsonObject(), field))) return row.getAsJsonObject();
        return null;
    }

    /** The asked page of rows ("page" from 1, "rows" a page); all rows when none is asked. */
    private static JsonArray page(JsonArray rows, Map<String, String> p) {
        if (!p.containsKey("page") || !p.containsKey("rows")) return rows;
        int size = Integer.parseInt(p.get("rows"));
        int from = (Integer.parseInt(p.get("page")) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) out.add(rows.get(i));
        return out;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String first(Map<String, String> p, String... names) {
        for (String n : names) if (p.get(n) != null && !p.get(n).isEmpty()) return p.get(n);
        return null;
    }

    private static void require(Map<String, String> p, String... names) {
        for (String n : names) {
            if (p.get(n) == null || p.get(n).trim().isEmpty()) throw new IllegalArgumentException("缺少参数：" + n);
        }
    }

    private static JsonObject need(JsonObject o, String missing) {
        if (o == null) throw new IllegalArgumentException(missing);
        return o;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", OK);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", JsonNull.INSTANCE);
        return reply;
    }
}
