/*
 * Holds the fixed strings for reaching a SOAP web service: one endpoint address, one XML
 * namespace, and a method name paired with a SOAP action for each remote operation. Each action is
 * the namespace followed by IPharmacyMobile/ and the same operation name, so a caller takes both
 * constants of one operation when building a request. After the operations come plain string keys,
 * each equal to its own field name, then four reassignable title and description keys and a few
 * order and address keys.
 */
package com.pelriria.utilities;

public class Constants {

    /**
     * Single service address shared by all the operations listed here. No per-operation path
     * exists in this class, so an operation is told apart only by its method name and SOAP action.
     */
    public static final String URL = "https://pharmacy-service.example/PharmacyMobile/PharmacyMobile.PharmacyMobile.svc";

    /**
     * Every SOAP action below begins with this namespace as literal text rather than being built
     * from this field. If the namespace changes, each action string must be edited to match.
     */
    public static final String NAMESPACE = "https://tempuri.org/";

    /**
     * The field name says SignUp, but the operation value is RegisterMember. The string value, not
     * the field name, identifies the operation, so fields can be renamed but values must stay as
     * written.
     */
    public static final String METHOD_NAME_SignUp = "RegisterMember";
    public static final String SOAP_ACTION_SignUp = "https://tempuri.org/IPharmacyMobile/RegisterMember";

    public static final String METHOD_NAME_SendOTP = "SendOTP";
    public static final String SOAP_ACTION_SendOTP = "https://tempuri.org/IPharmacyMobile/SendOTP";

    public static final String METHOD_NAME_ForgotPassword = "ForgotPassword";
    public static final String SOAP_ACTION_ForgotPassword = "https://tempuri.org/IPharmacyMobile/ForgotPassword";

    public static final String METHOD_NAME_ApplyHealthCard = "ApplyHealthCard";
    public static final String SOAP_ACTION_ApplyHealthCard = "https://tempuri.org/IPharmacyMobile/ApplyHealthCard";

    public static final String METHOD_NAME_SignInWithDeviceId = "SignInWithDeviceId";
    public static final String SOAP_ACTION_SignInWithDeviceId = "https://tempuri.org/IPharmacyMobile/SignInWithDeviceId";

    /**
     * The action for this operation is held in SOAP_ACTION_SIGHOUT, not in a field named after
     * SignOutWithDeviceId, so look for its pair by value.
     */
    public static final String METHOD_NAME_SignOutWithDeviceId = "SignOutWithDeviceId";
    public static final String SOAP_ACTION_SIGHOUT = "https://tempuri.org/IPharmacyMobile/SignOutWithDeviceId";

    public static final String METHOD_NAME_SignInByCard = "SignInByCard";
    public static final String SOAP_ACTION_SignInByCard = "https://tempuri.org/IPharmacyMobile/SignInByCard";

    public static final String METHOD_NAME_UpdateProfile = "UpdateProfile";
    public static final String SOAP_ACTION_UpdateProfile = "https://tempuri.org/IPharmacyMobile/UpdateProfile";

    public static final String METHOD_NAME_UploadProfileImage = "UploadProfileImage";
    public static final String SOAP_ACTION_UploadProfileImage = "https://tempuri.org/IPharmacyMobile/UploadProfileImage";

    public static final String METHOD_NAME_UpdatePassword = "UpdatePassword";
    public static final String SOAP_ACTION_UpdatePassword = "https://tempuri.org/IPharmacyMobile/UpdatePassword";

    /**
     * METHOD_NAME_Logout has no action field beside it; the action that follows pairs with
     * METHOD_NAME_GetOTP.
     */
    public static final String METHOD_NAME_Logout = "Logout";
    public static final String METHOD_NAME_GetOTP = "GetOTP";
    public static final String SOAP_ACTION_GetOTP = "https://tempuri.org/IPharmacyMobile/GetOTP";

    public static final String METHOD_NAME_GetBannerList = "GetBannerList";
    public static final String SOAP_ACTION_GetBannerList = "https://tempuri.org/IPharmacyMobile/GetBannerList";

    public static final String METHOD_NAME_GetDashProducts = "GetDashProducts";
    public static final String SOAP_ACTION_GetDashProducts = "https://tempuri.org/IPharmacyMobile/GetDashProducts";

    public static final String METHOD_NAME_GetHealthCategoryList = "GetHealthCategoryList";
    public static final String SOAP_ACTION_GetHealthCategoryList = "https://tempuri.org/IPharmacyMobile/GetHealthCategoryList";

    public static final String METHOD_NAME_GetAboutUs = "GetAboutUs";
    public static final String SOAP_ACTION_GetAboutUs = "https://tempuri.org/IPharmacyMobile/GetAboutUs";

    /**
     * Field names and values differ here: METHOD_NAME_GetTermsAndCondition holds
     * TermsAndCondition, and the action field is spelled SOAP_ACTION_GetTemsAndConditon, yet both
     * values end in the same operation name TermsAndCondition.
     */
    public static final String METHOD_NAME_GetTermsAndCondition = "TermsAndCondition";
    public static final String SOAP_ACTION_GetTemsAndConditon = "https://tempuri.org/IPharmacyMobile/TermsAndCondition";

    /**
     * As with the terms operation, the value PrivacyPolicy has no Get prefix even though the field
     * names have one.
     */
    public static final String METHOD_NAME_GetPrivacyPolicy = "PrivacyPolicy";
    public static final String SOAP_ACTION_GetPrivacyPolicy = "https://tempuri.org/IPharmacyMobile/PrivacyPolicy";

    /**
     * Here the names run the other way: the fields drop the Get prefix while the operation value
     * keeps it as GetFAQ.
     */
    public static final String METHOD_NAME_FAQ = "GetFAQ";
    public static final String SOAP_ACTION_FAQ = "https://tempuri.org/IPharmacyMobile/GetFAQ";

    public static final String METHOD_NAME_GetStoreLocatorList = "GetStoreLocatorList";
    public static final String SOAP_ACTION_GetStoreLocatorList = "https://tempuri.org/IPharmacyMobile/GetStoreLocatorList";

    public static final String METHOD_NAME_GetAllProductList = "GetAllProductList";
    public static final String SOAP_ACTION_GetAllProductList = "https://tempuri.org/IPharmacyMobile/GetAllProductList";

    public static final String METHOD_NAME_GetProductByCategory = "GetProductByCategory";
    public static final String SOAP_ACTION_GetProductByCategory = "https://tempuri.org/IPharmacyMobile/GetProductByCategory";

    public static final String METHOD_NAME_GetProductDetail = "GetProductDetail";
    public static final String SOAP_ACTION_GetProductDetail = "https://tempuri.org/IPharmacyMobile/GetProductDetail";

    /**
     * Each cart operation is a separate remote call with its own name and action; none is derived
     * from another. For example, GetCartQty and GetCartSummary are distinct operations, not one
     * call with a flag.
     */
    public static final String METHOD_NAME_SetCartItem = "SetCartItem";
    public static final String SOAP_ACTION_SetCartItem = "https://tempuri.org/IPharmacyMobile/SetCartItem";

    public static final String METHOD_NAME_DeleteCartItem = "DeleteCartItem";
    public static final String SOAP_ACTION_DeleteCartItem = "https://tempuri.org/IPharmacyMobile/DeleteCartItem";

    public static final String METHOD_NAME_GetCartQty = "GetCartQty";
    public static final String SOAP_ACTION_GetCartQty = "https://tempuri.org/IPharmacyMobile/GetCartQty";

    public static final String METHOD_NAME_GetCartSummary = "GetCartSummary";
    public static final String SOAP_ACTION_GetCartSummary = "https://tempuri.org/IPharmacyMobile/GetCartSummary";

    public static final String METHOD_NAME_GetCartItemsList = "GetCartItemsList";
    public static final String SOAP_ACTION_GetCartItemsList = "https://tempuri.org/IPharmacyMobile/GetCartItemsList";

    public static final String METHOD_NAME_SearchProduct = "SearchProduct";
    public static final String SOAP_ACTION_SearchProduct = "https://tempuri.org/IPharmacyMobile/SearchProduct";

    /**
     * URLSearch holds the same address as URL but as a separate literal. Moving the service means
     * editing both fields; changing only one leaves them pointing at different addresses.
     */
    public static final String URLSearch = "https://pharmacy-service.example/PharmacyMobile/PharmacyMobile.PharmacyMobile.svc";

    public static final String METHOD_NAME_PlaceOrder = "PlaceOrder";
    public static final String SOAP_ACTION_PlaceOrder = "https://tempuri.org/IPharmacyMobile/PlaceOrder";

    public static final String METHOD_NAME_GetCustomerAddress = "GetCustomerAddress";
    public static final String SOAP_ACTION_GetCustomerAddress = "https://tempuri.org/IPharmacyMobile/GetCustomerAddress";

    public static final String METHOD_NAME_UploadPrescription = "UploadPrescription";
    public static final String SOAP_ACTION_UploadPrescription = "https://tempuri.org/IPharmacyMobile/UploadPrescription";

    public static final String METHOD_NAME_SetUpdateCustomerAddress = "SetUpdateCustomerAddress";
    public static final String SOAP_ACTION_SetUpdateCustomerAddress = "https://tempuri.org/IPharmacyMobile/SetUpdateCustomerAddress";

    public static final String METHOD_NAME_DeleteCustomerAddress = "DeleteCustomerAddress";
    public static final String SOAP_ACTION_DeleteCustomerAddress = "https://tempuri.org/IPharmacyMobile/DeleteCustomerAddress";

    public static final String METHOD_NAME_GetPrescriptionList = "GetPrescriptionList";
    public static final String SOAP_ACTION_GetPrescriptionList = "https://tempuri.org/IPharmacyMobile/GetPrescriptionList";

    public static final String METHOD_NAME_GetPrescriptionOrderList = "GetPrescriptionOrderList";
    public static final String SOAP_ACTION_GetPrescriptionOrderList = "https://tempuri.org/IPharmacyMobile/GetPrescriptionOrderList";

    public static final String METHOD_NAME_GetNotificationCount = "GetNotificationCount";
    public static final String SOAP_ACTION_GetNotificationCount = "https://tempuri.org/IPharmacyMobile/GetNotificationCount";

    public static final String METHOD_NAME_GetNotification = "GetNotification";
    public static final String SOAP_ACTION_GetNotification = "https://tempuri.org/IPharmacyMobile/GetNotification";

    /**
     * Operation names are compared as exact strings, so spellings such as TrakOrder must be kept
     * exactly as written in both the method name and the action.
     */
    public static final String METHOD_NAME_TrakOrder = "TrakOrder";
    public static final String SOAP_ACTION_TrakOrder = "https://tempuri.org/IPharmacyMobile/TrakOrder";

    public static final String METHOD_NAME_GetOrderItems = "GetOrderItems";
    public static final String SOAP_ACTION_GetOrderItems = "https://tempuri.org/IPharmacyMobile/GetOrderItems";

    public static final String METHOD_NAME_GetOrderDetail = "GetOrderDetail";
    public static final String SOAP_ACTION_GetOrderDetail = "https://tempuri.org/IPharmacyMobile/GetOrderDetail";

    public static final String METHOD_NAME_CancelOrderItem = "CancelOrderItem";
    public static final String SOAP_ACTION_CancelOrderItem = "https://tempuri.org/IPharmacyMobile/CancelOrderItem";

    /**
     * CancelOrder, ReOrderCancelOrder and ReOrderCanceledOrderItem each use their own wording, so
     * none of these names can be formed by adding a prefix or suffix to another.
     */
    public static final String METHOD_NAME_CancelOrder = "CancelOrder";
    public static final String SOAP_ACTION_CancelOrder = "https://tempuri.org/IPharmacyMobile/CancelOrder";

    public static final String METHOD_NAME_ReOrderCancelOrder = "ReOrderCancelOrder";
    public static final String SOAP_ACTION_ReOrderCancelOrder = "https://tempuri.org/IPharmacyMobile/ReOrderCancelOrder";

    public static final String METHOD_NAME_ReOrderCanceledOrderItem = "ReOrderCanceledOrderItem";
    public static final String SOAP_ACTION_ReOrderCanceledOrderItem = "https://tempuri.org/IPharmacyMobile/ReOrderCanceledOrderItem";

    public static final String METHOD_NAME_GetFrequentlyPurchase = "GetFrequentlyPurchase";
    public static final String SOAP_ACTION_GetFrequentlyPurchase = "https://tempuri.org/IPharmacyMobile/GetFrequentlyPurchase";

    public static final String METHOD_NAME_GetReqToCallList = "GetReqToCallList";
    public static final String SOAP_ACTION_GetReqToCallList = "https://tempuri.org/IPharmacyMobile/GetReqToCallList";

    public static final String METHOD_NAME_SetReqToCall = "SetReqToCall";
    public static final String SOAP_ACTION_SetReqToCall = "https://tempuri.org/IPharmacyMobile/SetReqToCall";

    /**
     * Unlike the operation constants, these have no SOAP pair; each is a single string meant as a
     * lookup key. Case must be kept, because string keys are compared case-sensitively, so Email
     * and email would be different keys.
     */
    public static final String ID = "ID";
    public static final String Email = "Email";
    public static final String Password = "Password";
    public static final String Name = "Name";
    public static final String MembershipID = "MembershipID";
    public static final String MembershipType = "MembershipType";
    public static final String DOB = "DOB";
    public static final String Mobile = "Mobile";
    public static final String ProfileImage = "ProfileImage";
    public static final String State = "State";
    public static final String District = "District";
    public static final String Gender = "Gender";

    /**
     * A lone key in lower case with an underscore, unlike the capitalised user-detail keys just
     * above.
     */
    public static final String skip_update = "skip_update";

    /**
     * These keys mix lower case and underscores with inner capitals, so cartItem_List and
     * CartItem_List would be different strings. A value must be read back with the exact spelling
     * it was stored under.
     */
    public static final String cartItem_List = "cartItem_List";
    public static final String order_id = "order_id";
    public static final String total_cartitems = "total_cartitems";
    public static final String add_id = "add_id";
    public static final String device_token = "device_token";


    /**
     * These four lack final, so any code can reassign them at runtime. Because they are static, a
     * new value lasts for the life of the process, and two declarators share each line.
     */
    public static String H_OthTitle = "H_OthTitle", H_OthDiscription = "H_OthDiscription";
    public static String D_OthTitle = "D_OthTitle", D_OthDiscription = "D_OthDiscription";

    /**
     * Order-state and shipping keys, each again equal to its own field name. deriverdOrder must be
     * looked up with that exact spelling.
     */
    public static final String pendingOrder = "pendingOrder";
    public static final String deriverdOrder = "deriverdOrder";
    public static final String canceledOrder = "canceledOrder";
    public static final String shipping_address = "shipping_address";

}
