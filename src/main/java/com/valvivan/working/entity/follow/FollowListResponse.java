/*
 * Follow list response: a total count plus entries with ids, content, timestamp and category name.
 * Unlike the detail response, the entries carry no picture list.
 */
package com.valvivan.working.entity.follow;

import com.valvivan.working.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class FollowListResponse extends BaseEntity {

    /**
     * {"ok":1,"msg":"success","total":1,"
     * data":[{"id":"50","cate_id":"9","content":null,
     * "created_at":"2024-04-10 01:50:22","cateName":"\u57fa\u82921"}]}
     */

    public int total;
    /**
     * Holds only the entries received in this response, while total is a separate number sent by
     * the server.
     */
    public List<FollowEntity> data;

    /**
     * Swaps a null list for an empty stored one, so an absent data key reads as zero entries.
     */
    public List<FollowEntity> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class FollowEntity {

        /**
         * {
         * "id":"50",
         * "cate_id":"9",
         * "content":null,
         * "created_at":"2024-04-10 01:50:22",//
         * "cateName":"\u57fa\u82921"
         * }
         */

        public int id;
        public int cate_id;
        public String content;
        public String created_at;
        public String cateName;
    }
}
