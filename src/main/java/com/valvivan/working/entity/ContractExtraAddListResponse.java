/*
 * Lists extra-add summaries, each with an id, contract and user names, a type name and an amount
 * as text.
 */
package com.valvivan.working.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContractExtraAddListResponse extends BaseEntity {

    public List<ContractExtraAddEntity> data;

    /**
     * Returns data, first storing a new empty list if it is null.
     */
    public List<ContractExtraAddEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class ContractExtraAddEntity implements Serializable {

        public int id;
        public String contractName;
        public String userName;
        public String typeName;
        public String amount;
    }
}
