/*
 * Declares the HTTP endpoints of a pharmacy and hospital backend as a Retrofit service interface,
 * and Retrofit builds the implementation at runtime from the annotations. Every method returns
 * Call<String>, so the raw response body arrives as text and the caller does the parsing. The
 * Retrofit instance therefore needs a converter that can produce and consume String. Almost all
 * arguments travel as URL query parameters on a POST with an empty body, and only
 * uploadPrescription sends a multipart body. Paths are relative with no leading slash, so they are
 * appended to the base URL, which must end in a slash.
 */
package com.pelriria.retrofit;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Each Call object runs once, through execute() or enqueue(), so clone() it to repeat a request.
 * Query values are URL-encoded and appended in parameter order. A null argument drops that key
 * from the URL instead of sending an empty value.
 */
public interface ApiService {
    /**
     * Interface fields are implicitly public, static and final, so TAG is a shared constant and
     * not per-implementation state.
     */
    String TAG="ApiService";

    @Multipart
    @POST("Hospital/uploadPrescription")
    Call<String> uploadPrescription(@Part("jsonString") String js,
                                    @Part MultipartBody.Part part);

    /**
     * Takes no arguments, so the POST carries neither a query string nor body content. GetFAQ and
     * TermsAndCondition below work the same way.
     */
    @POST("Pharmacy/GetAboutUs")
    Call<String> GetAboutUs();

    @POST("Pharmacy/GetFAQ")
    Call<String> GetFAQ();

    @POST("Pharmacy/TermsAndCondition")
    Call<String> TermsAndCondition();

    //REGISTER MEMBER
    @POST("Pharmacy/RegisterMember")
    Call<String> RegisterMember(@Query("Name") String Name, @Query("Email") String Email, @Query("Mobile") String Mobile,
                                @Query("Password") String Password, @Query("State") String State, @Query("District") String District);

    //SET REQUEST TO CALL
    @POST("Pharmacy/SetReqToCall")
    Call<String> SetReqToCall(@Query("id") String id, @Query("mobile") String mobile);

    //SIGN IN WITH DEVICE ID
    @POST("Pharmacy/SignInWithDeviceId")
    Call<String> SignInWithDeviceId(@Query("mobile") String mobile, @Query("password") String password, @Query("DeviceTokenId") String DeviceTokenId, @Query("DeviceType") String DeviceType);

    //SIGN OUT WITH DEVICE ID
    @POST("Pharmacy/SignOutWithDeviceId")
    Call<String> SignOutWithDeviceId(@Query("mobile") String mobile, @Query("DeviceTokenId") String DeviceTokenId);

    //FORGOT PASSWORD
    @POST("Pharmacy/ForgotPassword")
    Call<String> ForgotPassword(@Query("mobile") String mobile);

    //GET BANNER LIST
    @POST("Pharmacy/GetBannerList")
    Call<String> GetBannerList(@Query("id") String id, @Query("mobile") String mobile);

    //GET DASH PRODUCTS
    @POST("Pharmacy/GetDashProducts")
    Call<String> GetDashProducts();

    //GET FREQUENTLY PURCHASE LIST
    @POST("Pharmacy/GetFrequentlyPurchase")
    Call<String> GetFrequentlyPurchase(@Query("customer_ID") String customer_ID);

    //UPDATE PROFILE
    @POST("Pharmacy/UpdateProfile")
    Call<String> UpdateProfile(@Query("customer_ID") String customer_ID, @Query("name") String name,
                               @Query("dob") String dob, @Query("gender") String gender, @Query("State") String State, @Query("District") String District);

    //UPDATE PASSWORD
    @POST("Pharmacy/UpdatePassword")
    Call<String> UpdatePassword(@Query("customer_ID") String customer_ID,
                                @Query("oldPassword") String oldPassword, @Query("newPassword") String newPassword);

    //GET CUSTOMER ADDRESS
    @POST("Pharmacy/GetCustomerAddress")
    Call<String> GetCustomerAddress(@Query("customer_ID") String customer_ID);

    //SET UPDATE CUSTOMER ADDRESS
    @POST("Pharmacy/SetUpdateCustomerAddress")
    Call<String> SetUpdateCustomerAddress(@Query("ID") String ID, @Query("customer_ID") String customer_ID,
                                          @Query("name") String name, @Query("mobile") String mobile,
                                          @Query("alternate_Mobile") String alternate_Mobile, @Query("state_name") String state_name,
                                          @Query("city") String city, @Query("pin_Code") String pin_Code,
                                          @Query("address") String address, @Query("land_Mark") String land_Mark);

    //DELETE CUSTOMER ADDRESS
    @POST("Pharmacy/DeleteCustomerAddress")
    Call<String> DeleteCustomerAddress(@Query("ID") String ID, @Query("customer_ID") String customer_ID);

    //SET CART ITEM
    @POST("Pharmacy/SetCartItem")
    Call<String> SetCartItem(@Query("customer_ID") String customer_ID, @Query("productID") String productID,
                             @Query("qty") String qty);

    //DELETE CART ITEM
    @POST("Pharmacy/DeleteCartItem")
    Call<String> DeleteCartItem(@Query("customer_ID") String customer_ID, @Query("productID") String productID);

    //GET CART ITEMS LIST
    @POST("Pharmacy/GetCartItemsList")
    Call<String> GetCartItemsList(@Query("customer_ID") String customer_ID);

    //GET CART SUMMARY
    @POST("Pharmacy/GetCartSummary")
    Call<String> GetCartSummary(@Query("customer_ID") String customer_ID);

    //PLACE ORDER
    @POST("Pharmacy/PlaceOrder")
    Call<String> PlaceOrder(@Query("customer_ID") String customer_ID, @Query("addressID") String addressID);

    //GET ORDER DETAILS
    @POST("Pharmacy/GetOrderDetail")
    Call<String> GetOrderDetail(@Query("customer_ID") String customer_ID);

    //GET ORDER ITEMS LIST
    @POST("Pharmacy/GetOrderItems")
    Call<String> GetOrderItems(@Query("order_ID") String order_ID);

    //TRAK ORDER
    @POST("Pharmacy/TrakOrder")
    Call<String> TrakOrder(@Query("order_ID") String order_ID);

    //GET HEALTH CATEGORY LIST
    @POST("Pharmacy/GetHealthCategoryList")
    Call<String> GetHealthCategoryList();

    //GET CART QUANTITY
    @POST("Pharmacy/GetCartQty")
    Call<String> GetCartQty(@Query("category_ID") String category_ID);

    //APPLY FOR HEALTH CARD
    @POST("Pharmacy/ApplyHealthCard")
    Call<String> ApplyHealthCard(@Query("customer_ID") String customer_ID);

    //GET ALL PRODUCT LIST
    @POST("Pharmacy/GetAllProductList")
    Call<String> GetAllProductList(@Query("pageIndex") String pageIndex);

    //GET PRODUCT BY CATEGORIES
    @POST("Pharmacy/GetProductByCategory")
    Call<String> GetProductByCategory(@Query("category_ID") String category_ID);

    //SEARCH PRODUCT
    @POST("Pharmacy/SearchProduct")
    Call<String> SearchProduct(@Query("search_Text") String search_Text);

    //GET PRODUCT DETAILS
    @POST("Pharmacy/GetProductDetail")
    Call<String> GetProductDetail(@Query("productID") String product_ID);

    //GET STORE LOCATOR LIST
    @POST("Pharmacy/GetStoreLocatorList")
    Call<String> GetStoreLocatorList(@Query("city_Name") String city_Name);

    //GET CHANDAN COUPONS
    @POST("Pharmacy/GetChandanCoupons")
    Call<String> GetChandanCoupons(@Query("TokenNo") String TokenNo,@Query("HospitalId") String HospitalId);

    //GET REQ TO CALL LIST
    @POST("Pharmacy/GetReqToCallList")
    Call<String> GetReqToCallList(@Query("user_Id") String user_Id);

    //GET PRESCRIPTION LIST
    @POST("Pharmacy/GetPrescriptionList")
    Call<String> GetPrescriptionList(@Query("customer_ID") String customer_ID);

    //GET PRESCRIPTION ORDER LIST
    @POST("Pharmacy/GetPrescriptionOrderList")
    Call<String> GetPrescriptionOrderList(@Query("customer_ID") String customer_ID);

    //CANCEL ORDER
    @POST("Pharmacy/CancelOrder")
    Call<String> CancelOrder(@Query("customer_ID") String customer_ID, @Query("order_ID") String order_ID);

    //RE ORDER CANCELED ORDER
    @POST("Pharmacy/ReOrderCancelOrder")
    Call<String> ReOrderCancelOrder(@Query("customer_ID") String customer_ID, @Query("order_ID") String order_ID);

    //CANCEL ORDER ITEM
    @POST("Pharmacy/CancelOrderItem")
    Call<String> CancelOrderItem(@Query("customer_ID") String customer_ID, @Query("order_ID") String order_ID,
                                 @Query("orderItem_ID") String orderItem_ID);

    //RE ORDER CANCELED ORDER ITEM
    @POST("Pharmacy/ReOrderCanceledOrderItem")
    Call<String> ReOrderCanceledOrderItem(@Query("customer_ID") String customer_ID, @Query("order_ID") String order_ID,
                                          @Query("orderItem_ID") String orderItem_ID);


    /**
     * From here on most endpoints sit under Hospital and take HospitalId and TokenNo. Arguments
     * bind by position, and the position of those two varies: here the hospital id comes first.
     * Swapping them at a call site sends each value under the wrong key with no compile error.
     */
    @POST("Hospital/GetNotificationUrlList")
    Call<String> GetNotificationUrlList(@Query("HospitalId") String hospitalId, @Query("TokenNo") String tokenNo);

    /**
     * TokenNo comes before HospitalId here, the reverse of GetNotificationUrlList.
     * previousAndupcoming_Opds, ourDepartment and ourSpecialists below use the same token-first
     * order.
     */
    @POST("Hospital/appointmentData")
    Call<String> appointmentData(@Query("TokenNo") String tokenNo, @Query("HospitalId") String HospitalId);

    @POST("Hospital/previousAndupcoming_Opds")
    Call<String> previousAndupcoming_Opds(@Query("TokenNo") String tokenNo, @Query("HospitalId") String HospitalId);

    @POST("Hospital/ourDepartment")
    Call<String> ourDepartment(@Query("TokenNo") String tokenNo, @Query("HospitalId") String HospitalId);

    @POST("Hospital/ourSpecialists")
    Call<String> ourSpecialists(@Query("TokenNo") String tokenNo, @Query("HospitalId") String HospitalId);

    /**
     * The Java name ourDoctor differs from the path doctorListByDepartmentId, and only the
     * annotated path reaches the server. DeptId is sent as a third key after the token-first pair.
     */
    @POST("Hospital/doctorListByDepartmentId")
    Call<String> ourDoctor(@Query("TokenNo") String tokenNo, @Query("HospitalId") String HospitalId, @Query("DeptId") String DeptId);

    /**
     * The hospital id comes first again here. BookingDate is passed as an already formatted
     * string, and this interface does no date conversion, so the caller owns the format.
     */
    @POST("Hospital/bookingSlotOfDator")
    Call<String> getTimeSlot(@Query("HospitalId") String HospitalId, @Query("TokenNo") String tokenNo,
                             @Query("DoctorId") String DoctorId, @Query("BookingDate") String BookingDate);

    /**
     * Takes fourteen positional string parameters. The last two keys, bookingTime and OpdRemark,
     * start in lower case, and the server receives the annotation keys exactly as written, case
     * included. Age and AgeType go as separate keys.
     */
    @POST("Hospital/bookOPD")
    Call<String> bookOPD(@Query("HospitalId") String HospitalId, @Query("TokenNo") String TokenNo, @Query("DoctorId") String DoctorId,
                         @Query("BookingDate") String BookingDate, @Query("Title") String Title, @Query("FirstName") String FirstName,
                         @Query("LastName") String LastName, @Query("Gender") String Gender, @Query("Age") String Age, @Query("AgeType") String AgeType,
                         @Query("Email") String Email, @Query("address") String address, @Query("bookingTime") String bookingTime, @Query("OpdRemark") String OpdRemark);

    /**
     * Uses the same argument order as bookOPD, except that a single DOB key replaces the Age and
     * AgeType keys. That leaves thirteen parameters, so the two methods are not interchangeable at
     * a call site.
     */
    @POST("Hospital/bookOPDNew")
    Call<String> bookOPDNew(@Query("HospitalId") String HospitalId, @Query("TokenNo") String TokenNo, @Query("DoctorId") String DoctorId,
                            @Query("BookingDate") String BookingDate, @Query("Title") String Title, @Query("FirstName") String FirstName,
                            @Query("LastName") String LastName, @Query("Gender") String Gender, @Query("DOB") String DOB,
                            @Query("Email") String Email, @Query("address") String address, @Query("bookingTime") String bookingTime, @Query("OpdRemark") String OpdRemark);

    /**
     * Keyed by AppointmentId instead of TokenNo, so it needs only a hospital id and an appointment
     * id.
     */
    @POST("Hospital/AppointmentDetail")
    Call<String> getDetails(@Query("HospitalId") String hospitalId, @Query("AppointmentId") String appointmentId);

    /**
     * The method name callAbulance and the path CallUsContactNo differ, and the path decides which
     * endpoint is hit.
     */
    @POST("Hospital/CallUsContactNo")
    Call<String> callAbulance(@Query("HospitalId") String hospitalId, @Query("TokenNo") String tokenNo);

    /**
     * Differs from GetNotificationUrlList only in the path: both take the same two keys in the
     * same order.
     */
    @POST("Hospital/GetNotificationUrl")
    Call<String> GetNotificationUrl(@Query("HospitalId") String hospitalId, @Query("TokenNo") String tokenNo);

    /**
     * Identifies the patient through CardNo, UHID and Mobile instead of TokenNo. DoctorId is the
     * last argument here, not the third as in bookOPD.
     */
    @POST("Hospital/bookConsulation")
    Call<String> bookconsulataion(@Query("HospitalId") String HospitalId, @Query("CardNo") String CardNo, @Query("UHID") String UHID,
                                  @Query("Mobile") String Mobile, @Query("Email") String Email, @Query("PatientName") String PatientName,
                                  @Query("Gender") String Gender, @Query("Age") String Age, @Query("AgeType") String AgeType,
                                  @Query("City") String City, @Query("Locality") String Locality, @Query("Address") String Address,
                                  @Query("AppointmentRemark") String AppointmentRemark, @Query("DoctorId") String DoctorId);

    /**
     * Has the same shape as bookconsulataion, except that DOB and StateName replace Age and
     * AgeType, so there are still fourteen arguments. Arguments shifted by one position would
     * therefore still compile.
     */
    @POST("Hospital/bookConsulationNew")
    Call<String> bookconsulataionNew(@Query("HospitalId") String HospitalId, @Query("CardNo") String CardNo, @Query("UHID") String UHID,
                                     @Query("Mobile") String Mobile, @Query("Email") String Email, @Query("PatientName") String PatientName,
                                     @Query("Gender") String Gender, @Query("DOB") String DOB, @Query("StateName") String StateName,
                                     @Query("City") String City, @Query("Locality") String Locality, @Query("Address") String Address,
                                     @Query("AppointmentRemark") String AppointmentRemark, @Query("DoctorId") String DoctorId);

    /**
     * getSummeries, getReport, getotherServices and TermsandCondition share the
     * hospital-then-token order and differ only in path.
     */
    @POST("Hospital/dischargeSummeries")
    Call<String> getSummeries(@Query("HospitalId") String hospitalId, @Query("TokenNo") String tokenNo);

    @POST("Hospital/HISPatientReportUrl")
    Call<String> getReport(@Query("HospitalId") String hospitalId, @Query("TokenNo") String tokenNo);

    @POST("Hospital/HISOtherServiceUrl")
    Call<String> getotherServices(@Query("HospitalId") String hospitalId, @Query("TokenNo") String tokenNo);

    /**
     * rating is typed as String, and this interface does no numeric conversion or range check on
     * it.
     */
    @POST("Hospital/TakeUserFeedBack")
    Call<String> TakeUserFeedBack(@Query("HospitalId") String HospitalId, @Query("TokenNo") String TokenNo, @Query("feedback") String feedback,@Query("rating") String rating);

    /**
     * Distinct from TermsAndCondition above: this path lives under Hospital and needs the hospital
     * id and token, while the Pharmacy one takes no arguments.
     */
    @POST("Hospital/TermsandCondition")
    Call<String> TermsandCondition(@Query("HospitalId") String hospitalId, @Query("TokenNo") String tokenNo);

    /**
     * Mirrors getotherServices but uses the LISOtherServiceUrl path.
     */
    @POST("Hospital/LISOtherServiceUrl")
    Call<String> getotherServicesdiagnostic(@Query("HospitalId") String hospitalId, @Query("TokenNo") String tokenNo);

    /**
     * Sends the version and device details keyed by MobileNo, with no HospitalId or TokenNo, so it
     * can be called without a token.
     */
    @POST("Hospital/Mobile_GetAppVersion")
    Call<String> getAppVersion(@Query("MobileNo") String MobileNo, @Query("DeviceType") String DeviceType,
                               @Query("AppVersion") String AppVersion, @Query("DeviceId") String DeviceId);


    @POST("Hospital/oldPrescription")
    Call<String> getOldPrescription(@Query("HospitalId") String HospitalId, @Query("TokenNo") String TokenNo);

    /**
     * The hospital argument is sent under the key HospitalIds, not HospitalId, because the server
     * sees only the annotation key. All payment values, including payAmount, are passed as
     * preformatted strings.
     */
    @POST("Hospital/PaymentMarkInSystem")
    Call<String> PaymentMarkInSystem(@Query("HospitalIds") String HospitalId, @Query("appointment_id") String appointment_id, @Query("pay_responseKey") String pay_responseKey,
                                     @Query("paymentId") String paymentId, @Query("pay_responseTnxId") String pay_responseTnxId,
                                     @Query("payStatus") String payStatus, @Query("payAmount") String payAmount);

    /**
     * Takes sixteen positional string parameters, with Age and AgeType as separate keys.
     * healthCheckupList further down uses the same path.
     */
    @POST("Diagnostic/bookHealthCheckupsLIS")
    Call<String> bookCheckup(@Query("HospitalId") String HospitalId, @Query("TokenNo") String TokenNo, @Query("CardNo") String CardNo, @Query("UHID") String UHID,
                             @Query("PackageType") String PackageType, @Query("PackageCode") String PackageCode, @Query("Mobile") String Mobile,
                             @Query("Email") String Email, @Query("PatientName") String PatientName, @Query("Gender") String Gender,
                             @Query("Age") String Age, @Query("AgeType") String AgeType, @Query("City") String City, @Query("Locality") String Locality,
                             @Query("Address") String Address, @Query("Remark") String Remark);


    /**
     * Posts to its own path with a different key set. DOB replaces Age and AgeType, and MobileNo
     * replaces Mobile. CardNo, UHID and PackageType are absent, and the address is split into
     * HouseNo, Area, City and State.
     */
    @POST("Diagnostic/bookHealthCheckupsLISNew")
    Call<String> bookCheckupNew(@Query("HospitalId") String HospitalId, @Query("TokenNo") String TokenNo, @Query("PackageCode") String PackageCode,
                                @Query("PatientName") String PatientName, @Query("Gender") String Gender, @Query("DOB") String DOB, @Query("MobileNo") String MobileNo,
                                @Query("Email") String Email, @Query("Address") String Address, @Query("HouseNo") String HouseNo, @Query("Area") String Area,
                                @Query("City") String City, @Query("State") String State, @Query("Comments") String Comments);

    /**
     * Uses the same path as bookCheckup but sends only TokenNo and HospitalId, token first.
     */
    @POST("Diagnostic/bookHealthCheckupsLIS")
    Call<String> healthCheckupList(@Query("TokenNo") String tokenNo, @Query("HospitalId") String HospitalId);

    //DIAGNOSTIC
    @POST("Diagnostic/healthCheckupListLIS")
    Call<String> DiagnostichealthCheckupListLIS(@Query("TokenNo") String TokenNo, @Query("HospitalId") String HospitalId);

    /**
     * Diagnostic bookings go back to hospital-first order. DiagnosticBookingDetail below adds
     * BookingId as a third key.
     */
    @POST("Diagnostic/DiagnosticBookingList")
    Call<String> DiagnosticBookingList(@Query("HospitalId") String HospitalId, @Query("TokenNo") String TokenNo);

    @POST("Diagnostic/DiagnosticBookingDetail")
    Call<String> DiagnosticBookingDetail(@Query("HospitalId") String HospitalId, @Query("TokenNo") String TokenNo, @Query("BookingId") String BookingId);

    /**
     * Carries no HospitalId or TokenNo, so BookingId alone ties the payment values to a booking.
     * payAmount is passed as a string.
     */
    @POST("Diagnostic/Online_PaymentUpdate")
    Call<String> Online_PaymentUpdate(@Query("BookingId") String BookingId, @Query("paymentId") String paymentId,
                                      @Query("payStatus") String payStatus, @Query("payAmount") String payAmount);

    /**
     * The method name patientName maps to the HISCustomerList path.
     */
    @POST("Hospital/HISCustomerList")
    Call<String> patientName(@Query("HospitalId") String hospitalId, @Query("TokenNo") String tokenNo);

    /**
     * Needs only the token and a state name; no hospital id is sent.
     */
    @POST("Hospital/GetDistrictList")
    Call<String> GetDistrictList(@Query("TokenNo") String tokenNo, @Query("StateName") String StateName);

    /**
     * Takes only the token, the fewest inputs of any Hospital endpoint here.
     */
    @POST("Hospital/GetStateList")
    Call<String> GetStateList(@Query("TokenNo") String tokenNo);

    /**
     * Uses the same hospital-then-token order as GetNotificationUrlList. The count comes back
     * inside the raw response string, so the caller parses it.
     */
    @POST("Hospital/GetNotificationCount")
    Call<String> GetNotificationCount(@Query("HospitalId") String hospitalId, @Query("TokenNo") String tokenNo);

}
