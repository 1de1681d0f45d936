// Stand-in for the app's servers (not the real service): the Hospital/* calls of the home and account screens.
package backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hospital/* calls made from the home, profile, feedback and notification screens: app version,
 * notification count and pages, contact numbers, the hospital's patients for a mobile, feedback,
 * states and districts; and the SOAP PrivacyPolicy text. Answers use the Hospital shape
 * (Status "1"/"0", dataSet.Table) except where the app reads a bare URL.
 */
final class HomeApi {

    private final Store store;
    private final Catalogue catalogue;

    private HomeApi(BackendServer server) {
        this.store = server.store;
        this.catalogue = server.catalogue;
    }

    static void register(BackendServer server) {
        HomeApi api = new HomeApi(server);
        server.rest("Hospital/Mobile_GetAppVersion", api::getAppVersion);
        server.rest("Hospital/GetNotificationCount", api::getNotificationCount);
        server.rest("Hospital/GetNotificationUrlList", api::getNotificationUrlList);
        server.rest("Hospital/GetNotificationUrl", api::getNotificationUrl);
        server.rest("Hospital/CallUsContactNo", api::callUsContactNo);
        server.rest("Hospital/HISCustomerList", api::hisCustomerList);
        server.rest("Hospital/TakeUserFeedBack", api::takeUserFeedBack);
        server.rest("Hospital/GetStateList", api::getStateList);
        server.rest("Hospital/GetDistrictList", api::getDistrictList);
        server.soap("PrivacyPolicy", r -> api.catalogue.privacyPolicyText);
    }

    private boolean knownHospital(Request r) {
        return catalogue.hospitals.containsKey(r.param("HospitalId").trim());
    }

    private String getAppVersion(Request r) {
        for (Map.Entry<String, Map<String, String>> e : catalogue.appVersions.entrySet()) {
            if (e.getKey().equalsIgnoreCase(r.param("DeviceType").trim())) {
                return Json.table(List.of(e.getValue()));
            }
        }
        return Json.fail1("Invalid device type.");
    }

    /** Notifications for the mobile not yet seen in the notification list. */
    private String getNotificationCount(Request r) {
        if (!knownHospital(r)) {
            return Json.text(Json.obj("Status", "0", "Message", "Invalid hospital.", "NotificationCount", "0"));
        }
        return Json.text(Json.obj("Status", "1", "Message", "Success",
                "NotificationCount", String.valueOf(store.unreadNotifications(r.param("TokenNo").trim()))));
    }

    /** The list page's URL as a JSON string; opening the list marks the mobile's notifications seen. */
    private String getNotificationUrlList(Request r) {
        if (!knownHospital(r)) {
            return "";
        }
        for (Store.Notification n : store.notifications.getOrDefault(r.param("TokenNo").trim(), new ArrayList<>())) {
            n.read = true;
        }
        return Json.quoted(catalogue.notificationListUrl);
    }

    /** The page of one notification (TokenNo carries its id, "expro" of the push message). */
    private String getNotificationUrl(Request r) {
        String id = r.param("TokenNo").trim();
        if (!knownHospital(r) || id.isEmpty()) {
            return "";
        }
        return Json.quoted(catalogue.notificationUrl + URLEncoder.encode(id, StandardCharsets.UTF_8));
    }

    private String callUsContactNo(Request r) {
        Map<String, String> hospital = catalogue.hospitals.get(r.param("HospitalId").trim());
        if (hospital == null) {
            return Json.fail1("Invalid hospital.");
        }
        return Json.text(Json.obj("Status", "1", "Message", "Success",
                "SOSContactNo", hospital.get("SOSContactNo"), "AmbulanceContactNo", hospital.get("AmbulanceContactNo")));
    }

    /** The hospital's patients registered with that mobile (TokenNo). */
    private String hisCustomerList(Request r) {
        if (!knownHospital(r)) {
            return Json.fail1("Invalid hospital.");
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> p : store.patients) {
            if (p.get("Mobile").equals(r.param("TokenNo").trim())) {
                rows.add(Json.obj("PName", p.get("PName"), "Patient_ID", p.get("Patient_ID")));
            }
        }
        if (rows.isEmpty()) {
            return Json.fail1("No patient found for this mobile number.");
        }
        return Json.table(rows);
    }

    private String takeUserFeedBack(Request r) {
        if (!knownHospital(r)) {
            return Json.fail1("Invalid hospital.");
        }
        String feedback = r.param("feedback").trim();
        if (feedback.isEmpty()) {
            return Json.fail1("Please enter your feedback.");
        }
        double rating;
        try {
            rating = Double.parseDouble(r.param("rating").trim());
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating <= 0 || rating > 5) {
            return Json.fail1("Please rate us from 1 to 5.");
        }
        store.feedback.add(Map.of("HospitalId", r.param("HospitalId").trim(), "mobile", r.param("TokenNo").trim(),
                "feedback", feedback, "rating", r.param("rating").trim(), "onDate", Store.DATE_TIME.format(LocalDateTime.now())));
        return Json.text(Json.obj("Status", "1", "Message", "Thank you for your feedback."));
    }

    private String getStateList(Request r) {
        List<Object> rows = new ArrayList<>();
        for (Catalogue.State s : catalogue.states) {
            rows.add(Json.obj("state_name", s.name));
        }
        return Json.table(rows);
    }

    private String getDistrictList(Request r) {
        Catalogue.State state = catalogue.state(r.param("StateName"));
        if (state == null) {
            return Json.fail1("No district found.");
        }
        List<Object> rows = new ArrayList<>();
        for (String d : state.districts) {
            rows.add(Json.obj("DistrictName", d));
        }
        return Json.table(rows);
    }
}
