/*
 * Empty abstract base for Gson TypeAdapterFactory implementations; it adds no members of its own.
 */
package app.adapter;

import com.google.gson.TypeAdapterFactory;

public abstract class BaseAdapterFactory implements TypeAdapterFactory {}
