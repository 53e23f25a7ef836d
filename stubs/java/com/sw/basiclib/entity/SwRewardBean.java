// Stand-in for the maker's ad SDK reward bean; callers read none of its fields.
package com.sw.basiclib.entity;

public class SwRewardBean {
}
