/*
 * Holds one cuisine name that Gson reads from "name". Java serialization can copy the field
 * because String is itself Serializable.
 */
package com.daltenor.scootsy.RestContributors.RestarurantContributor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable like the ListData that holds it.
 */
public class CuisinesList implements Serializable {

    @SerializedName("name")
    private String name;

    public CuisinesList() {
    }

    public String getName() {
        return name;
    }
}
