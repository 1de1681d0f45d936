// Stand-in for the app's servers (not the real service): members and their account services.
package backend;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Members: registration, sign-in by mobile and password or by card number, sign-out, password
 * reminder and change, profile and profile picture, OTP SMS, health-card applications, call-back
 * requests and coupons.
 */
final class AccountApi {

    private final Store store;
    private final Catalogue catalogue;

    private AccountApi(BackendServer server) {
        this.store = server.store;
        this.catalogue = server.catalogue;
    }

    static void register(BackendServer server) {
        AccountApi api = new AccountApi(server);
        server.rest("Pharmacy/RegisterMember", api::registerMember);
        server.rest("Pharmacy/SignInWithDeviceId", api::signIn);
        server.rest("Pharmacy/SignOutWithDeviceId", api::signOut);
        server.rest("Pharmacy/ForgotPassword", api::forgotPassword);
        server.rest("Pharmacy/UpdateProfile", api::updateProfile);
        server.rest("Pharmacy/UpdatePassword", api::updatePassword);
        server.rest("Pharmacy/ApplyHealthCard", api::applyHealthCard);
        server.rest("Pharmacy/SetReqToCall", api::setReqToCall);
        server.rest("Pharmacy/GetReqToCallList", api::getReqToCallList);
        server.rest("Pharmacy/GetChandanCoupons", api::getCoupon);
        server.soap("SignInByCard", api::signInByCard);
        server.soap("SendOTP", api::sendOtp);
        server.soap("UploadProfileImage", api::uploadProfileImage);
        server.soap("ApplyHealthCard", api::applyHealthCard);
    }

    /** Ten digits, as the app's own checks expect. */
    static boolean validMobile(String mobile) {
        return mobile.trim().matches("\\d{10}");
    }

    /** The member as SignInWithDeviceId and SignInByCard hand it out. */
    static Map<String, Object> view(Store.Member m) {
        return Json.obj("ID", m.id, "Name", m.name, "Email", m.email, "Mobile", m.mobile,
                "MembershipID", m.membershipId, "MembershipType", m.membershipType, "ProfileImage", m.profileImage,
                "DOB", m.dob, "Gender", m.gender, "State", m.state, "District", m.district);
    }

    private String registerMember(Request r) {
        String name = r.param("Name").trim();
        String email = r.param("Email").trim();
        String mobile = r.param("Mobile").trim();
        String password = r.param("Password");
        String state = r.param("State").trim();
        String district = r.param("District").trim();
        if (name.isEmpty() || email.isEmpty() || mobile.isEmpty() || password.isEmpty() || state.isEmpty() || district.isEmpty()) {
            return Json.fail("Please fill in all the details.");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Json.fail("Please enter a valid email address.");
        }
        if (!validMobile(mobile)) {
            return Json.fail("Please enter a valid 10 digit mobile number.");
        }
        if (password.trim().length() < 6) {
            return Json.fail("Password should be at least 6 characters long.");
        }
        if (store.memberByMobile(mobile) != null) {
            return Json.fail("This mobile number is already registered.");
        }
        Store.Member m = new Store.Member();
        m.id = store.newMemberId();
        m.name = name;
        m.email = email;
        m.mobile = mobile;
        m.password = password;
        m.membershipId = catalogue.cardNumberPrefix + String.format("%08d", Integer.parseInt(m.id));
        m.membershipType = catalogue.membership.type;
        m.state = state;
        m.district = district;
        store.members.add(m);
        return Json.ok("Registration successful. Your card number is " + m.membershipId + ".", "data", List.of(view(m)));
    }

    private String signIn(Request r) {
        String mobile = r.param("mobile").trim();
        String password = r.param("password");
        if (mobile.isEmpty() || password.isEmpty()) {
            return Json.fail("Please enter mobile number and password.");
        }
        Store.Member m = store.memberByMobile(mobile);
        if (m == null) {
            return Json.fail("This mobile number is not registered.");
        }
        if (!m.password.equals(password)) {
            return Json.fail("Invalid mobile number or password.");
        }
        String token = r.param("DeviceTokenId").trim();
        if (!token.isEmpty()) {
            m.deviceTokens.add(token);
        }
        return Json.ok("Login successful.", "data", List.of(view(m)));
    }

    /** Answers the bare word Success (as a JSON string) when the mobile is a member's. */
    private String signOut(Request r) {
        Store.Member m = store.memberByMobile(r.param("mobile"));
        if (m == null) {
            return Json.quoted("Failed");
        }
        m.deviceTokens.remove(r.param("DeviceTokenId").trim());
        return Json.quoted("Success");
    }

    private String forgotPassword(Request r) {
        String mobile = r.param("mobile").trim();
        if (mobile.isEmpty()) {
            return Json.fail("Please enter mobile number.");
        }
        Store.Member m = store.memberByMobile(mobile);
        if (m == null) {
            return Json.fail("This mobile number is not registered.");
        }
        store.sms.put(m.mobile, "Your password is: " + m.password);
        return Json.ok("Your password has been sent to your registered mobile number.");
    }

    private String updateProfile(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        String name = r.param("name").trim();
        if (name.isEmpty()) {
            return Json.fail("Please enter your name.");
        }
        m.name = name;
        m.dob = r.param("dob").trim();
        m.gender = r.param("gender").trim();
        m.state = r.param("State").trim();
        m.district = r.param("District").trim();
        return Json.ok("Profile updated successfully.", "data", List.of(Json.obj("Name", m.name, "Email", m.email,
                "Mobile", m.mobile, "DOB", m.dob, "Gender", m.gender, "MembershipID", m.membershipId,
                "State", m.state, "District", m.district)));
    }

    private String updatePassword(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        if (!m.password.equals(r.param("oldPassword"))) {
            return Json.fail("Old password is incorrect.");
        }
        String newPassword = r.param("newPassword");
        if (newPassword.trim().length() < 6) {
            return Json.fail("Password should be at least 6 characters long.");
        }
        m.password = newPassword;
        return Json.ok("Password changed successfully.");
    }

    /** REST (HomeScreen) and SOAP (NewHome) alike: one open application per member. */
    private String applyHealthCard(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        for (Map<String, String> a : store.healthCardApplications) {
            if (a.get("customer_ID").equals(m.id)) {
                return Json.fail("You have already applied for the health card. Our representative will call you soon.");
            }
        }
        store.healthCardApplications.add(Map.of("ID", String.valueOf(store.healthCardApplications.size() + 1),
                "customer_ID", m.id, "mobile", m.mobile, "onDate", Store.DATE_TIME.format(LocalDateTime.now())));
        store.notify(m.mobile, "We have received your health card application.");
        return Json.ok("Your request has been accepted. Our representative will call you soon.");
    }

    private String setReqToCall(Request r) {
        Store.Member m = store.member(r.param("id"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        String mobile = r.param("mobile").trim();
        if (!validMobile(mobile)) {
            return Json.fail("Please enter a valid 10 digit mobile number.");
        }
        Store.CallBack c = new Store.CallBack();
        c.id = store.newCallBackId();
        c.memberId = m.id;
        c.mobile = mobile;
        c.receiveDate = Store.DATE_TIME.format(LocalDateTime.now());
        store.callBacks.add(c);
        store.notify(m.mobile, "We have received your call-back request. We will call you on " + mobile + ".");
        return Json.ok("Your request has been submitted. Our representative will call you soon.");
    }

    private String getReqToCallList(Request r) {
        Store.Member m = store.member(r.param("user_Id"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        List<Object> rows = new ArrayList<>();
        for (int i = store.callBacks.size() - 1; i >= 0; i--) {
            Store.CallBack c = store.callBacks.get(i);
            if (c.memberId.equals(m.id)) {
                rows.add(Json.obj("ID", c.id, "receiveDate", c.receiveDate, "reqStatus", c.reqStatus));
            }
        }
        return Json.rows(rows, "No request found.");
    }

    /** One coupon per member mobile, made on the first request and kept. */
    private String getCoupon(Request r) {
        if (!catalogue.hospitals.containsKey(r.param("HospitalId").trim())) {
            return Json.fail1("Invalid hospital.");
        }
        Store.Member m = store.memberByMobile(r.param("TokenNo"));
        if (m == null) {
            return Json.fail1("This mobile number is not registered.");
        }
        String coupon = store.coupons.computeIfAbsent(m.mobile, k -> store.newCouponNo());
        return Json.text(Json.obj("Status", "1", "Message", "Success", "CouponNo", coupon));
    }

    private String signInByCard(Request r) {
        String cardNo = r.param("cardNo").trim();
        if (cardNo.isEmpty()) {
            return Json.fail("Please enter card number.");
        }
        for (Store.Member m : store.members) {
            if (m.membershipId.equalsIgnoreCase(cardNo)) {
                return Json.ok("Success", "data", List.of(view(m)));
            }
        }
        return Json.fail("Invalid card number.");
    }

    /** The SMS gateway: keeps the last message per mobile (see BackendServer.lastSms). */
    private String sendOtp(Request r) {
        String mobile = r.param("mobile").trim();
        if (!validMobile(mobile)) {
            return Json.fail("Invalid mobile number.");
        }
        String message = r.param("message");
        if (message.trim().isEmpty()) {
            return Json.fail("Message is empty.");
        }
        store.sms.put(mobile, message);
        return Json.ok("OTP sent successfully.");
    }

    private String uploadProfileImage(Request r) {
        Store.Member m = store.member(r.param("customer_ID"));
        if (m == null) {
            return Json.fail("Invalid customer.");
        }
        String extension = imageExtension(r.param("FileExtension"));
        if (extension == null) {
            return Json.fail("Only PNG and JPG images are accepted.");
        }
        byte[] image = decodeImage(r.param("stringInBase64"));
        if (image == null) {
            return Json.fail("Please select a valid image.");
        }
        m.profileImage = store.saveFile("profile", extension, image);
        return Json.ok("Profile image updated successfully.", "ProfileImage", m.profileImage);
    }

    /** "png", "jpg" or "jpeg" from the app's FileExtension (any case, dot optional), else null. */
    static String imageExtension(String fileExtension) {
        String e = fileExtension.trim().toLowerCase();
        if (e.startsWith(".")) {
            e = e.substring(1);
        }
        return e.equals("png") || e.equals("jpg") || e.equals("jpeg") ? e : null;
    }

    /** Base64 as Android writes it (line breaks allowed); null when empty or not Base64. */
    static byte[] decodeImage(String base64) {
        if (base64.trim().isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
