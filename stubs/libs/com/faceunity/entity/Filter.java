// Stand-in for FaceUnity's Filter entity (com.faceunity.entity): a beauty filter by name.
package com.faceunity.entity;

public class Filter {
    private final String mFilterName;

    public Filter(String filterName) {
        mFilterName = filterName;
    }

    public String filterName() {
        return mFilterName;
    }
}
