/*
 * Supplies the ORM content provider with its configuration: a cache size of 1 and the thirteen
 * model classes it registers, from Account through Waypoint.
 */
package com.taldenor.ondemand.models;

import com.taldenor.activelibrary.Configuration;
import com.taldenor.activelibrary.content.ContentProvider;

public class DatabaseContentProvider extends ContentProvider {
  @Override
  protected Configuration getConfiguration() {
    Configuration.Builder builder = new Configuration.Builder(getContext());
    builder.setCacheSize(1);
    // Each model class the provider should know about is registered here one by one, so adding a
    // new model means adding a line.
    builder.addModelClass(Account.class);
    builder.addModelClass(ChatMessage.class);
    builder.addModelClass(Dispatch.class);
    builder.addModelClass(Extra.class);
    builder.addModelClass(GroupCategory.class);
    builder.addModelClass(Item.class);
    builder.addModelClass(Place.class);
    builder.addModelClass(Route.class);
    builder.addModelClass(SubStatus.class);
    builder.addModelClass(Truck.class);
    builder.addModelClass(Unlock.class);
    builder.addModelClass(User.class);
    builder.addModelClass(Waypoint.class);
    return builder.create();
  }
}
