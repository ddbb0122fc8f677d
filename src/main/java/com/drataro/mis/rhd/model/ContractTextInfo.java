/*
 * Carries one contract's id, number, name, value and three dates. The value and each date also
 * have a matching Str field, and all fields are set and read as strings.
 */
package com.drataro.mis.rhd.model;

public class ContractTextInfo {
    /**
     * The id is text, not a number, so comparisons must use equals.
     */
    private String Id;
    private String ContractNo;
    private String ContractName;
    private String CommencedDate;
    private String AwardedDate;
    private String CompletionDate;
    /**
     * ContractValue and ContractValueStr are separate fields, and setting one leaves the other
     * unchanged.
     */
    private String ContractValue;
    private String ContractValueStr;
    /**
     * The Str dates are independent copies; nothing here derives them from CommencedDate,
     * AwardedDate or CompletionDate, so whoever builds the object must fill both forms.
     */
    private String CommencedDateStr;
    private String AwardedDateStr;
    private String CompletionDateStr;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public String getContractName() {
        return ContractName;
    }

    public void setContractName(String contractName) {
        ContractName = contractName;
    }

    public String getCommencedDate() {
        return CommencedDate;
    }

    public void setCommencedDate(String commencedDate) {
        CommencedDate = commencedDate;
    }

    public String getAwardedDate() {
        return AwardedDate;
    }

    public void setAwardedDate(String awardedDate) {
        AwardedDate = awardedDate;
    }

    public String getCompletionDate() {
        return CompletionDate;
    }

    public void setCompletionDate(String completionDate) {
        CompletionDate = completionDate;
    }

    public String getContractValue() {
        return ContractValue;
    }

    public void setContractValue(String contractValue) {
        ContractValue = contractValue;
    }

    public String getContractValueStr() {
        return ContractValueStr;
    }

    public void setContractValueStr(String contractValueStr) {
        ContractValueStr = contractValueStr;
    }

    public String getCommencedDateStr() {
        return CommencedDateStr;
    }

    public void setCommencedDateStr(String commencedDateStr) {
        CommencedDateStr = commencedDateStr;
    }

    public String getAwardedDateStr() {
        return AwardedDateStr;
    }

    public void setAwardedDateStr(String awardedDateStr) {
        AwardedDateStr = awardedDateStr;
    }

    public String getCompletionDateStr() {
        return CompletionDateStr;
    }

    public void setCompletionDateStr(String completionDateStr) {
        CompletionDateStr = completionDateStr;
    }
}
