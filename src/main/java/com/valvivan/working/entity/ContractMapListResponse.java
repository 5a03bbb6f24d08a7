/*
 * Map points for contracts with city, address, id and lat/lng doubles, which read as 0.0 if unset;
 * getData never returns null.
 */
package com.valvivan.working.entity;

import java.util.ArrayList;
import java.util.List;

public class ContractMapListResponse extends BaseEntity {


    public List<MapEntity> data;

    public List<MapEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }

        return data;
    }


    public static class MapEntity {
        public String city;
        public String address;
        public int id;
        public double lat;
        public double lng;
    }
}
