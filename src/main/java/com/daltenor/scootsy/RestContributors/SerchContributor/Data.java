/*
 * Search result entry that adds nothing to the inherited Details mapping.
 */
package com.daltenor.scootsy.RestContributors.SerchContributor;

import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;

public class Data extends Details
{
}
