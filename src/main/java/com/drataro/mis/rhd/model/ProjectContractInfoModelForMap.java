/*
 * Groups a Code and Message string with a list of ProjectListModelForMap and a list of
 * ContractListModelForMap. The getters return the stored list objects themselves and the setters
 * keep the lists passed in, so a change made through either reference shows in both. Any field
 * that is not set stays null.
 */
package com.drataro.mis.rhd.model;

import java.util.List;

public class ProjectContractInfoModelForMap {
    private String Code;
    private String Message;
    private List<ProjectListModelForMap> ProjectList;
    private List<ContractListModelForMap> ContractList;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<ProjectListModelForMap> getProjectList() {
        return ProjectList;
    }

    public void setProjectList(List<ProjectListModelForMap> projectList) {
        ProjectList = projectList;
    }

    public List<ContractListModelForMap> getContractList() {
        return ContractList;
    }

    public void setContractList(List<ContractListModelForMap> contractList) {
        ContractList = contractList;
    }
}
