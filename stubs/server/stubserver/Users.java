/*
 * Stand-in for the app's backend, part 2 of 3: accounts. Sign up, sign in (password or Google),
 * one-time passwords, password reset and change, profile, notification settings, referral codes,
 * device tokens, account deletion and e-mail verification. All in memory.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.linked;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.s;

/**
 * Keeps accounts in memory and answers the account endpoints that register wires onto StubServer,
 * each handler reading the Call's fields and returning an ok or fail JSON object. Users live in
 * byId and sessions in tokens: every sign-in path (sign-up, password, Google, OTP check) ends in
 * session, which issues a fresh UUID token that byToken later resolves, and deleteUser drops both
 * the user and all of their tokens. One-time passwords, e-mail verification tokens and reset
 * tokens are only printed to standard output and checked against the maps, never delivered. Reward
 * and fee figures come from the Catalogue's checkout and referral JSON, and addReward and
 * firstOrderPlaced change points and history without a request of their own. Lookups, registration
 * and token handling lock on this instance, while field changes inside handlers mostly don't.
 */
final class Users {

    static final class User {
        final long id;
        String name = "";
        String email = "";
        String contactNumber = "";
        String password = "";
        boolean mobileVerified;
        boolean emailVerified;
        String emailToken = UUID.randomUUID().toString();
        String referCode;
        String referredBy = "";
        int newsNotification = 1;
        int mobileAlertNotification = 1;
        int rewardPoints;
        String googleId = "";
        final Set<String> deviceTokens = new LinkedHashSet<>();
        /** RewardHistory rows, newest first. */
        final List<JsonObject> rewards = new ArrayList<>();
        int rating;

        User(long id) {
            this.id = id;
            referCode = "FRIEND" + id;
        }
    }

    private final Catalogue catalogue;
    private final Map<Long, User> byId = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** Last one-time password per e-mail or mobile number. */
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    /** Reset tokens handed out by forgot-password, to the user's id. */
    private final Map<String, Long> resetTokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    Users(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    synchronized User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Long id = tokens.get(token);
        return id == null ? null : byId.get(id);
    }

    synchronized User user(long id) {
        return byId.get(id);
    }

    synchronized User find(String emailOrMobile) {
        String key = emailOrMobile.trim();
        if (key.isEmpty()) return null;
        for (User u : byId.values()) {
            if (u.email.equalsIgnoreCase(key) || u.contactNumber.equals(key)) return u;
        }
        return null;
    }

    String lastOtp(String emailOrMobile) {
        return otps.get(emailOrMobile.trim());
    }

    /** The User as the app stores it (database.User). */
    JsonObject json(User u) {
        double value = StubServer.d(catalogue.checkout, "reward_point_value");
        return obj("id", u.id, "name", u.name, "email", u.email, "contact_number", u.contactNumber, "token", "",
                "redirect_base", "", "reset_password_token", "", "platform_fee", StubServer.d(catalogue.checkout, "platform_fee"),
                "news_notification", u.newsNotification, "mobile_alert_notification", u.mobileAlertNotification,
                "refer_code", u.referCode, "reward_point", u.rewardPoints, "reward_point_value", value,
                "cart_count", 0, "notification_count", 0, "is_old_password_wrong", 0, "promo_applicable", u.referredBy.isEmpty() ? 0 : 1);
    }

    /** A signed-in answer: a new session token, top level and in data. */
    private synchronized JsonObject session(User u, String message) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.id);
        JsonObject data = json(u);
        data.addProperty("token", token);
        JsonObject o = ok(message, data);
        o.addProperty("token", token);
        o.addProperty("verification_status", "0");
        o.addProperty("reward_point", u.rewardPoints);
        return o;
    }

    private String sendOtp(String to) {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(to.trim(), otp);
        System.out.println("[stub backend] one-time password for " + to + ": " + otp);
        return otp;
    }

    private boolean otpMatches(String to, String otp) {
        String sent = otps.get(to.trim());
        return sent != null && !otp.isEmpty() && sent.equals(otp.trim());
    }

    void addReward(User u, long orderId, int points, String type, String message) {
        u.rewardPoints += type.equals("debit") ? -points : points;
        String now = Shop.now();
        u.rewards.add(0, obj("id", u.rewards.size() + 1, "order_id", orderId, "reward_point", points, "transaction_type", type,
                "message", message, "hash_key", "", "hash_value", "", "date", now.substring(0, 10), "created_at", now));
    }

    void register(StubServer server) {
        server.post("/api/v4/signup", false, this::signUp);
        server.post("/api/v4/login", false, this::signIn);
        server.post("/api/v4/social-signup", false, this::google);
        server.post("/api/v4/forgot-password", false, this::forgotPassword);
        server.post("/api/v4/resend-otp", false, c -> {
            String to = !c.str("contact_number").isEmpty() ? c.str("contact_number") : c.str("email_mobile");
            if (find(to) == null && c.user == null) return fail("No account with " + to + ".");
            sendOtp(to);
            return ok("OTP sent to " + to + ".", null);
        });
        server.post("/api/v4/otp-verification", false, this::verifyOtp);
        server.post("/api/v4/reset-password-user/", false, this::resetPassword);
        server.post("/api/v4/change-password", true, this::changePassword);
        server.post("/api/v4/edit-profile", true, this::editProfile);
        server.post("/api/v4/user-detail", true, c -> ok(json(c.user)));
        server.post("/api/v4/notifications", true, c -> {
            if (!c.str("news_notification").isEmpty()) c.user.newsNotification = (int) c.num("news_notification");
            if (!c.str("mobile_alert_notification").isEmpty()) c.user.mobileAlertNotification = (int) c.num("mobile_alert_notification");
            return ok("Notification settings saved.", json(c.user));
        });
        server.post("/api/v4/update-refer-code", true, this::updateReferCode);
        server.post("/api/v4/referral-banner-list", false, c -> linked(ok(referral(c.user)), c.base));
        server.post("/api/v4/reward-history", true, c -> {
            JsonObject o = ok(StubServer.arr(Shop.page(c.user.rewards, c)));
            o.addProperty("total", c.user.rewards.size());
            o.addProperty("reward_point", c.user.rewardPoints);
            return o;
        });
        server.post("/api/v4/add-remove-token", false, c -> {
            String device = c.str("device_token");
            if (c.str("token_operation").equals("remove")) {
                synchronized (this) {
                    for (User u : byId.values()) u.deviceTokens.remove(device);
                }
            } else if (c.user == null) {
                return fail("Please sign in.");
            } else if (!device.isEmpty()) {
                c.user.deviceTokens.add(device);
            }
            return ok(null);
        });
        server.post("/api/v4/profile-delete", true, c -> {
            deleteUser(c.user);
            return ok("Your account has been deleted.", null);
        });
        server.post("/api/v4/user-account-verification", false, c -> {
            String token = c.str("token");
            synchronized (this) {
                for (User u : byId.values()) {
                    if (u.emailToken.equals(token)) {
                        u.emailVerified = true;
                        return ok("Your e-mail address is verified.", null);
                    }
                }
            }
            return fail("This verification link is invalid or has expired.");
        });
        server.post("/api/v4/app-rating", false, c -> {
            if (c.num("rate") < 1 || c.num("rate") > 5) return fail("Please choose 1 to 5 stars.");
            if (c.user != null) c.user.rating = (int) c.num("rate");
            return ok("Thank you for rating us.", null);
        });
    }

    private JsonObject signUp(StubServer.Call c) {
        String email = c.str("email").trim();
        String mobile = c.str("contact_number").trim();
        if (email.isEmpty() || c.str("password").isEmpty()) return fail("E-mail and password are required.");
        if (find(email) != null) return fail("An account with this e-mail already exists.");
        if (!mobile.isEmpty() && find(mobile) != null) return fail("An account with this mobile number already exists.");
        User u;
        synchronized (this) {
            u = new User(nextId++);
            byId.put(u.id, u);
        }
        u.name = c.str("name");
        u.email = email;
        u.contactNumber = mobile;
        u.password = c.str("password");
        if (!c.str("device_token").isEmpty()) u.deviceTokens.add(c.str("device_token"));
        if (!c.str("refer_code").isEmpty()) referredBy(u, c.str("refer_code"));
        System.out.println("[stub backend] e-mail verification token for " + email + ": " + u.emailToken);
        return session(u, "Welcome, " + u.name + "! Please verify your e-mail address.");
    }

    /** Email or mobile with password. A mobile number that isn't verified yet gets an OTP first (verification_status 3). */
    private JsonObject signIn(StubServer.Call c) {
        String key = c.str("email_mobile");
        User u = find(key);
        if (u == null || !u.password.equals(c.str("password"))) return fail("The e-mail/mobile or password is wrong.");
        if (key.trim().equals(u.contactNumber) && !u.mobileVerified) {
            sendOtp(u.contactNumber);
            JsonObject o = ok("Please verify your mobile number: an OTP has been sent.", null);
            o.addProperty("verification_status", "3");
            return o;
        }
        return session(u, "Signed in.");
    }

    private JsonObject google(StubServer.Call c) {
        String email = c.str("email").trim();
        if (email.isEmpty()) return fail("The Google account has no e-mail address.");
        User u = find(email);
        if (u == null) {
            synchronized (this) {
                u = new User(nextId++);
                byId.put(u.id, u);
            }
            u.email = email;
            u.name = c.str("name");
            u.emailVerified = true;
            u.password = UUID.randomUUID().toString();
        }
        u.googleId = c.str("token");
        if (!c.str("device_token").isEmpty()) u.deviceTokens.add(c.str("device_token"));
        return session(u, "Signed in with Google.");
    }

    /** An OTP to the mobile number, or a reset link (its token) to the e-mail address. */
    private JsonObject forgotPassword(StubServer.Call c) {
        String key = c.str("email_mobile").trim();
        User u = find(key);
        if (u == null) return fail("No account with " + key + ".");
        String token = UUID.randomUUID().toString();
        resetTokens.put(token, u.id);
        JsonObject o;
        if (key.equals(u.contactNumber)) {
            sendOtp(key);
            o = ok("An OTP has been sent to " + key + ".", null);
        } else {
            System.out.println("[stub backend] password reset link token for " + key + ": " + token);
            o = ok("A link to reset your password has been sent to " + key + ".", null);
        }
        o.addProperty("reset_password_token", token);
        return o;
    }

    private JsonObject verifyOtp(StubServer.Call c) {
        String to = !c.str("contact_number").isEmpty() ? c.str("contact_number") : c.str("email_mobile");
        if (!otpMatches(to, c.str("otp"))) return fail("The OTP is wrong.");
        otps.remove(to.trim());
        User u = c.user != null ? c.user : find(to);
        if (u == null) return fail("No account with " + to + ".");
        if (c.user != null && !to.equals(u.contactNumber)) u.contactNumber = to.trim();
        u.mobileVerified = true;
        return session(u, "Your mobile number is verified.");
    }

    /** reset_password_token with password; by mobile also the OTP. */
    private JsonObject resetPassword(StubServer.Call c) {
        Long id = resetTokens.get(c.str("reset_password_token"));
        User u = id == null ? null : byId.get(id);
        if (u == null) return fail("This reset link is invalid or has expired.");
        if (!c.str("otp").isEmpty() && !otpMatches(u.contactNumber, c.str("otp"))) return fail("The OTP is wrong.");
        String password = !c.str("password").isEmpty() ? c.str("password") : c.str("new_password");
        if (password.isEmpty()) return fail("Please enter a new password.");
        resetTokens.remove(c.str("reset_password_token"));
        u.password = password;
        return ok("Your password has been reset. Please sign in.", null);
    }

    private JsonObject changePassword(StubServer.Call c) {
        User u = c.user;
        if (!u.password.equals(c.str("old_password"))) {
            // answered as the app reads it: status 0 with is_old_password_wrong 1 (it then offers the reset link)
            JsonObject data = json(u);
            data.addProperty("is_old_password_wrong", 1);
            return ok("The old password is wrong.", data);
        }
        if (c.str("new_password").isEmpty()) return fail("Please enter a new password.");
        u.password = c.str("new_password");
        return ok("Your password has been changed.", json(u));
    }

    /** Name, e-mail, mobile; a new mobile needs its OTP (sent when none is given). */
    private JsonObject editProfile(StubServer.Call c) {
        User u = c.user;
        String mobile = c.str("contact_number").trim();
        if (!mobile.isEmpty() && !mobile.equals(u.contactNumber)) {
            User other = find(mobile);
            if (other != null && other != u) return fail("This mobile number belongs to another account.");
            if (c.str("otp").isEmpty()) {
                sendOtp(mobile);
                JsonObject o = ok("An OTP has been sent to " + mobile + ".", json(u));
                o.addProperty("verification_status", "3");
                return o;
            }
            if (!otpMatches(mobile, c.str("otp"))) return fail("The OTP is wrong.");
            u.contactNumber = mobile;
            u.mobileVerified = true;
        }
        String email = c.str("email").trim();
        if (!email.isEmpty() && !email.equalsIgnoreCase(u.email)) {
            User other = find(email);
            if (other != null && other != u) return fail("This e-mail belongs to another account.");
            u.email = email;
            u.emailVerified = false;
        }
        if (!c.str("name").isEmpty()) u.name = c.str("name");
        JsonObject o = ok("Your profile has been saved.", json(u));
        o.addProperty("verification_status", "0");
        return o;
    }

    private void referredBy(User u, String code) {
        for (User other : byId.values()) {
            if (other != u && other.referCode.equalsIgnoreCase(code.trim())) u.referredBy = other.referCode;
        }
    }

    /** LRFRequest {refer_code}: the user's own referral code (the one friends enter), changed to one no one else has. */
    private JsonObject updateReferCode(StubServer.Call c) {
        User u = c.user;
        String code = c.str("refer_code").trim();
        if (code.isEmpty()) return fail("Please enter a referral code.");
        synchronized (this) {
            for (User other : byId.values()) {
                if (other != u && other.referCode.equalsIgnoreCase(code)) return fail("This referral code is already taken.");
            }
            u.referCode = code;
        }
        return ok("Your referral code is updated.", json(u));
    }

    /** The referral texts with this user's code (none for a guest) and the reward filled in. */
    private JsonObject referral(User u) {
        JsonObject r = catalogue.app.getAsJsonObject("referral").deepCopy();
        String reward = s(r, "reward");
        r.remove("reward");
        for (String key : List.of("refer_code_message", "refer_code_message_I", "refer_code_message_II", "share_message")) {
            // the share message keeps the app's own placeholder, which it fills with the code it shows
            r.addProperty(key, s(r, key).replace("{code}", key.equals("share_message") ? "#insertcode" : u == null ? "" : u.referCode).replace("{reward}", reward));
        }
        return r;
    }

    /** Pays the referral reward to both once the referred user's first order is placed. */
    void firstOrderPlaced(User u, long orderId) {
        if (u.referredBy.isEmpty()) return;
        int reward = (int) StubServer.l(catalogue.app.getAsJsonObject("referral"), "reward");
        addReward(u, orderId, reward, "credit", "Referral reward");
        synchronized (this) {
            for (User other : byId.values()) {
                if (other.referCode.equalsIgnoreCase(u.referredBy)) addReward(other, orderId, reward, "credit", "Your friend's first order");
            }
        }
        u.referredBy = "";
    }

    private synchronized void deleteUser(User u) {
        byId.remove(u.id);
        tokens.values().removeIf(id -> id == u.id);
    }
}
