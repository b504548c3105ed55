/*
 * Supplies a Simple XML Serializer from AppServiceModule.provideSerializer. It has no dependencies
 * beyond the module, and each get() calls the module again.
 */
package com.raltalor.purple.android;

import org.simpleframework.xml.Serializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SerializerFactory implements Factory<Serializer> {
  private final AppServiceModule component;

  public SerializerFactory(AppServiceModule component) {
    this.component = component;
  }

  public static SerializerFactory create(AppServiceModule component) {
    return new SerializerFactory(component);
  }

  /**
   * A null Serializer from the module throws NullPointerException rather than being returned.
   */
  public static Serializer provideSerializer(AppServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSerializer());
  }

  @Override
  public Serializer get() {
    return provideSerializer(component);
  }
}
