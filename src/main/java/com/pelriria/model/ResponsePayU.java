/*
 * Receives a payment response decoded by Gson. Each SerializedName ties a JSON key to a field. The
 * class has getters only, so values arrive through Gson's reflective field writes rather than
 * through code here. Keys absent from the JSON leave their fields null, and keys spelled
 * differently from the field, such as Error_Message or PG_TYPE, map only through the annotation.
 */
package com.pelriria.model;

import com.google.gson.annotations.SerializedName;

public class ResponsePayU {

    /**
     * The annotation string must match the incoming key exactly, including case. Renaming the Java
     * field keeps the mapping as long as the annotation stays, but editing the string breaks it.
     */
    @SerializedName("firstname")
    private String firstname;

    @SerializedName("discount")
    private String discount;

    @SerializedName("ibibo_code")
    private String ibiboCode;

    @SerializedName("bank_ref_no")
    private String bankRefNo;

    @SerializedName("addedon")
    private String addedon;

    @SerializedName("mode")
    private String mode;

    @SerializedName("Error_Message")
    private String errorMessage;

    @SerializedName("id")
    private String id;

    @SerializedName("payment_source")
    private String paymentSource;

    @SerializedName("key")
    private String key;

    @SerializedName("email")
    private String email;

    @SerializedName("txnid")
    private String txnid;

    /**
     * Arrives as text and is returned unparsed, so callers needing a number must convert it and
     * handle a malformed or missing value themselves.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("unmappedstatus")
    private String unmappedstatus;

    @SerializedName("udf5")
    private String udf5;

    @SerializedName("transaction_fee")
    private String transactionFee;

    /**
     * This is the only field that is not a String, so the JSON value must be readable as an
     * integer or parsing fails. A missing key gives null rather than zero, so unboxing
     * getIsSeamless into an int throws NullPointerException.
     */
    @SerializedName("is_seamless")
    private Integer isSeamless;

    @SerializedName("udf3")
    private String udf3;

    @SerializedName("surl")
    private String surl;

    @SerializedName("udf4")
    private String udf4;

    @SerializedName("udf1")
    private String udf1;

    @SerializedName("udf2")
    private String udf2;

    @SerializedName("field1")
    private String field1;

    @SerializedName("phone")
    private String phone;

    @SerializedName("field7")
    private String field7;

    @SerializedName("field6")
    private String field6;

    @SerializedName("furl")
    private String furl;

    @SerializedName("field9")
    private String field9;

    @SerializedName("error_code")
    private String errorCode;

    @SerializedName("productinfo")
    private String productinfo;

    @SerializedName("field3")
    private String field3;

    @SerializedName("field2")
    private String field2;

    /**
     * Returned exactly as received; nothing here recomputes it or checks it against the other
     * fields.
     */
    @SerializedName("hash")
    private String hash;

    @SerializedName("field5")
    private String field5;

    /**
     * The field name pGTYPE differs from its getter getPGTYPE in case, and the JSON key is
     * PG_TYPE.
     */
    @SerializedName("PG_TYPE")
    private String pGTYPE;

    /**
     * Stored raw; any decision about success or failure is made by callers comparing this text.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("field4")
    private String field4;

    public String getFirstname(){
        return firstname;
    }

    public String getDiscount(){
        return discount;
    }

    public String getIbiboCode(){
        return ibiboCode;
    }

    public String getBankRefNo(){
        return bankRefNo;
    }

    public String getAddedon(){
        return addedon;
    }

    public String getMode(){
        return mode;
    }

    public String getErrorMessage(){
        return errorMessage;
    }

    public String getId(){
        return id;
    }

    public String getPaymentSource(){
        return paymentSource;
    }

    public String getKey(){
        return key;
    }

    public String getEmail(){
        return email;
    }

    public String getTxnid(){
        return txnid;
    }

    public String getAmount(){
        return amount;
    }

    public String getUnmappedstatus(){
        return unmappedstatus;
    }

    public String getUdf5(){
        return udf5;
    }

    public String getTransactionFee(){
        return transactionFee;
    }

    public Integer getIsSeamless(){
        return isSeamless;
    }

    public String getUdf3(){
        return udf3;
    }

    public String getSurl(){
        return surl;
    }

    public String getUdf4(){
        return udf4;
    }

    public String getUdf1(){
        return udf1;
    }

    public String getUdf2(){
        return udf2;
    }

    public String getField1(){
        return field1;
    }

    public String getPhone(){
        return phone;
    }

    public String getField7(){
        return field7;
    }

    public String getField6(){
        return field6;
    }

    public String getFurl(){
        return furl;
    }

    public String getField9(){
        return field9;
    }

    public String getErrorCode(){
        return errorCode;
    }

    public String getProductinfo(){
        return productinfo;
    }

    public String getField3(){
        return field3;
    }

    public String getField2(){
        return field2;
    }

    public String getHash(){
        return hash;
    }

    public String getField5(){
        return field5;
    }

    public String getPGTYPE(){
        return pGTYPE;
    }

    public String getStatus(){
        return status;
    }

    public String getField4(){
        return field4;
    }
}
