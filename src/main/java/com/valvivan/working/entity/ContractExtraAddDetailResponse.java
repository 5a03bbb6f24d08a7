/*
 * Flat reply for one extra-add record: its fields sit on the response itself, beside ok and error.
 */
package com.valvivan.working.entity;

public class ContractExtraAddDetailResponse extends BaseEntity {

    public int id;
    public String name;
    public String contractName;
    public String typeName;
    public String amount;
    public String category;
    public String content;
}
