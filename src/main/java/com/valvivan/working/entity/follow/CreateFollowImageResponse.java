/*
 * Response holder that adds one string id field to the fields inherited from BaseEntity.
 */
package com.valvivan.working.entity.follow;

import com.valvivan.working.entity.BaseEntity;

public class CreateFollowImageResponse extends BaseEntity {

    /**
     "ok":1,
     "msg":"success",
     "id":"1008-1502026299767"
     */

    public String id;
}
