/*
 * Item detail type that adds no members to the inherited Details fields.
 */
package com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor;

import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;

public class ItemDetail extends Details {
}
