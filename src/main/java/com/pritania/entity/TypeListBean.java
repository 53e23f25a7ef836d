package com.pritania.entity;

import java.util.List;

/**
 * Body of the welfare tab calls. Gson fills list with an ArrayList, so callers may remove from it.
 */
public class TypeListBean {

    private List<Type> list;

    public List<Type> getList() {
        return list;
    }
}
