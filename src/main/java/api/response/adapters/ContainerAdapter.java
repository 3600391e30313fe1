/*
 * Converts seven kinds of routing, geocoding, map-matching, matrix and optimization models to and
 * from JSON with Gson, using one class whose integer variant picks the model type. The read method
 * walks the object's keys, sends each known key to a Gson adapter for that field's type, and
 * builds the model from the collected values. The write method does the reverse, always emitting
 * every known key in a fixed order. Three volatile fields lazily cache the field adapters a
 * variant needs, so each lookup on the shared Gson happens at most once per instance in the common
 * case. Variants 1, 2, 4 and the default one reject objects that lack their required keys.
 */
package api.response.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.mapbox.api.directions.v5.models.Closure;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.api.directions.v5.models.DirectionsWaypoint;
import com.mapbox.api.directions.v5.models.Incident;
import com.mapbox.api.directions.v5.models.LegAnnotation;

import geocoding.GeocodingFeature;
import geocoding.GeocodingResponse;
import data.json.JsonWrapper;
import matching.MapMatchingMatching;
import matching.MapMatchingResponse;
import matching.MapMatchingTracepoint;
import matrix.MatrixResponse;
import optimization.OptimizationResponse;
import optimization.OptimizationWaypoint;
import util.JsonElementHelper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Raw TypeAdapter, so read returns Object and write takes Object, and callers must use an instance
 * whose variant matches the model they pass or expect. Any variant other than 0 to 5 acts as the
 * OptimizationWaypoint adapter in read, write and toString alike.
 */
public final class ContainerAdapter extends TypeAdapter {

	// Selects which model type this adapter reads and writes (see toString)
	public final int variant;

	/**
	 * Shared Gson used to look up the nested field adapters and, in variant 0, to parse unknown
	 * keys into JsonElement trees.
	 */
	public final Gson gson;

	/**
	 * Lazily filled caches for field adapters, and what each slot holds depends on the variant: in
	 * variant 3, for example, primary holds the Integer adapter shared by three index fields,
	 * secondary the String adapter and tertiary the double[] adapter. Each use reads the field
	 * once into a local, and if it is null it asks Gson and stores the result, so a concurrent
	 * first use may look it up twice but stores an adapter for the same type both times.
	 */
	public volatile TypeAdapter primaryAdapter;
	public volatile TypeAdapter secondaryAdapter;
	public volatile TypeAdapter tertiaryAdapter;

	/**
	 * Stores only the Gson and the variant; no adapter is looked up until the first read or write
	 * needs it.
	 */
	public ContainerAdapter(Gson gson, int variant) {
		this.variant = variant;
		this.gson = gson;
	}

	/**
	 * Every variant follows the same path: a JSON null gives a null model, otherwise the object's
	 * keys are read in whatever order they come, each value is stored in a local, and after
	 * endObject the locals go to the model constructor. Keys with a JSON null value are consumed
	 * and leave the local at its default.
	 */
	@Override
	public final Object read(JsonReader reader)
		throws IOException {
		// Variant 0 builds RouteLegRefresh, 1 GeocodingResponse, 2 MapMatchingResponse, 3
		// MapMatchingTracepoint, 4 MatrixResponse, 5 OptimizationResponse, and any other value
		// OptimizationWaypoint.
		switch (variant) {
			case 0: {
				// A top-level JSON null must be consumed with nextNull before returning, or the
				// reader would be left pointing at the unread token.
				if (reader.peek() == JsonToken.NULL) {
					reader.nextNull();
					return null;
				}
				reader.beginObject();
				// Created only when the first unknown key appears, so an object holding only
				// incidents, annotation and closures yields a null map for unrecognized data
				// rather than an empty one.
				LinkedHashMap<String, JsonWrapper> dummyHolder = null;
				List<Incident> incidents = null;
				LegAnnotation annotation = null;
				List<Closure> closures = null;
				while (reader.hasNext()) {
					String dummyKey = reader.nextName();
					// A null value is consumed and the field stays null; for an unknown key this
					// also means the key is not kept in the map, so {"foo":null} yields no
					// unrecognized entry.
					if (reader.peek() == JsonToken.NULL) {
						reader.nextNull();
					}else {
						// Key matching is done in two steps: the string switch maps a known key to
						// a small index and leaves -1 for anything else, and the second switch
						// dispatches on that index, with -1 falling to the default branch.
						int index = -1;
						switch (dummyKey) {
							case "incidents":
								index = 0;
								break;
							case "annotation":
								index = 1;
								break;
							case "closures":
								index = 2;
								break;
						}
						switch (index) {
							case 0:
								// A List adapter is needed here rather than List.class alone, so
								// the element type Incident reaches Gson and each element is read
								// as an Incident.
								TypeAdapter r1 = primaryAdapter;
								if (r1 == null) {
									r1 = gson.getAdapter(TypeToken.getParameterized(List.class, Incident.class));
									primaryAdapter = r1;
								}
								incidents = ((List<Incident>) r1.read(reader));
								break;
							case 1:
								TypeAdapter r0 = secondaryAdapter;
								if (r0 == null) {
									r0 = gson.getAdapter(LegAnnotation.class);
									secondaryAdapter = r0;
								}
								annotation = ((LegAnnotation) r0.read(reader));
								break;
							case 2:
								TypeAdapter r12 = tertiaryAdapter;
								if (r12 == null) {
									r12 = gson.getAdapter(TypeToken.getParameterized(List.class, Closure.class));
									tertiaryAdapter = r12;
								}
								closures = ((List<Closure>) r12.read(reader));
								break;
							default:
								// Unknown keys are kept as raw JSON
								if (dummyHolder == null) {
									// LinkedHashMap keeps unknown keys in the order they appeared,
									// which write later reproduces in front of the known keys.
									dummyHolder = new LinkedHashMap();
								}	
								// The whole value, whatever its shape, is parsed by Gson into a
								// JsonElement tree and handed to JsonElementHelper together with
								// the map and the key.
								JsonElementHelper.putUnrecognized(((JsonElement) gson.fromJson(reader, JsonElement.class)), dummyHolder, dummyKey);
						}
					}
				}
				// endObject must come after the loop has drained every key, or the reader throws
				// because the object is not at its end.
				reader.endObject();
				// No key is required in this variant, so an empty object {} gives a
				// RouteLegRefresh with every field null.
				return new RouteLegRefresh(dummyHolder, incidents, annotation, closures);
			}
			// Geocoding response: all four keys are required, and an unknown key is skipped rather
			// than kept.
			case 1: {
				if (reader.peek() == JsonToken.NULL) {
					reader.nextNull();
					return null;
				}
				reader.beginObject();
				// type starts at "FeatureCollection", so an object without a type key, or with
				// "type": null, still gets that value and never trips the missing-type check
				// below.
				String type = "FeatureCollection";
				List<String> query = null;
				List<GeocodingFeature> features = null;
				String attribution = null;
				while (reader.hasNext()) {
					String key = reader.nextName();
					// An explicit null is consumed here, so {"features": null} leaves features
					// null and is reported below as missing, not as a null-pointer error.
					if (reader.peek() == JsonToken.NULL) {
						reader.nextNull();
					}else {
						int hashCode = -1;
						switch (key) {
							case "type":
								hashCode = 0;
								break;
							case "attribution":
								hashCode = 3;
								break;
							case "features":
								hashCode = 2;
								break;
							case "query":
								hashCode = 4;
								break;
						}
						switch (hashCode) {
							case 0:
								// type and attribution both use the String adapter cached in the
								// primary slot, while query uses the secondary slot and features
								// the tertiary one.
								TypeAdapter tempAdapter = primaryAdapter;
								if (tempAdapter == null) {
									tempAdapter = gson.getAdapter(String.class);
									primaryAdapter = tempAdapter;
								}
								type = ((String) tempAdapter.read(reader));
								if (type != null)
									break;
								// Reached only when the String adapter returns null for a value
								// that was not a JSON null token; the same guard follows features,
								// attribution and query.
								throw new NullPointerException("Null type");
							case 2:
								TypeAdapter tempAdapter2 = tertiaryAdapter;
								if (tempAdapter2 == null) {
									tempAdapter2 = gson.getAdapter(TypeToken.getParameterized(List.class, GeocodingFeature.class));
									tertiaryAdapter = tempAdapter2;
								}
								features = ((List<GeocodingFeature>) tempAdapter2.read(reader));
								if (features != null)
									break;
								throw new NullPointerException("Null features");
							case 3:
								TypeAdapter tempAdapter4 = primaryAdapter;
								if (tempAdapter4 == null) {
									tempAdapter4 = gson.getAdapter(String.class);
									primaryAdapter = tempAdapter4;
								}
								attribution = ((String) tempAdapter4.read(reader));
								if (attribution != null)
									break;
								throw new NullPointerException("Null attribution");
							case 4:
								TypeAdapter tempAdapter1 = secondaryAdapter;
								if (tempAdapter1 == null) {
									tempAdapter1 = gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
									secondaryAdapter = tempAdapter1;
								}
								query = ((List<String>) tempAdapter1.read(reader));
								if (query != null)
									break;
								throw new NullPointerException("Null query");
							// Unknown keys are skipped whole, so nested objects or arrays under
							// them are consumed without being parsed into anything.
							default:
								reader.skipValue();
								break;
						}
					}
				}
				reader.endObject();
				// Names of absent required keys are appended in a fixed order, each with a leading
				// space. For an input holding only type and query, missing becomes " features
				// attribution" and the message reads "Missing required properties: features
				// attribution".
				String missing = "";
				if (type == null) {
					missing = missing + " type";
				}
				if (query == null) {
					missing = missing + " query";
				}
				if (features == null) {
					missing = JsonElementHelper.concat(missing, " features");
				}
				if (attribution == null) {
					missing = JsonElementHelper.concat(missing, " attribution");
				}
				if (!missing.isEmpty())
					throw new IllegalStateException("Missing required properties:".concat(missing));
				// The constructor takes attribution before query and features, which differs from
				// the order the keys are written in, so argument positions must be kept in step
				// with the constructor when editing.
				return new GeocodingResponse(type, attribution, query, features);
			}
			// Map-matching response: only code is required; message, matchings and tracepoints may
			// be absent and stay null.
			case 2: {
				if (reader.peek() == JsonToken.NULL) {
					reader.nextNull();
					return null;
				}
				reader.beginObject();
				String code = null;
				String message = null;
				List<MapMatchingMatching> matchings = null;
				List<MapMatchingTracepoint> tracepoints = null;
				while (reader.hasNext()) {
					String key = reader.nextName();
					if (reader.peek() == JsonToken.NULL) {
						reader.nextNull();
					}else {
						int hashCode = -1;
						switch (key) {
							case "tracepoints":
								hashCode = 3;
								break;
							case "code":
								hashCode = 0;
								break;
							case "message":
								hashCode = 1;
								break;
							case "matchings":
								hashCode = 2;
								break;
						}
						switch (hashCode) {
							// code is rejected if the adapter yields null, while message, read
							// with the same cached String adapter, is accepted as null.
							case 0:
								TypeAdapter tempAdapter = primaryAdapter;
								if (tempAdapter == null) {
									tempAdapter = gson.getAdapter(String.class);
									primaryAdapter = tempAdapter;
								}
								code = ((String) tempAdapter.read(reader));
								if (code != null)
									break;
								throw new NullPointerException("Null code");
							case 1:
								TypeAdapter tempAdapter1 = primaryAdapter;
								if (tempAdapter1 == null) {
									tempAdapter1 = gson.getAdapter(String.class);
									primaryAdapter = tempAdapter1;
								}
								message = ((String) tempAdapter1.read(reader));
								break;
							case 2:
								TypeAdapter tempAdapter2 = secondaryAdapter;
								if (tempAdapter2 == null) {
									tempAdapter2 = gson.getAdapter(TypeToken.getParameterized(List.class, MapMatchingMatching.class));
									secondaryAdapter = tempAdapter2;
								}
								matchings = ((List<MapMatchingMatching>) tempAdapter2.read(reader));
								break;
							case 3:
								TypeAdapter tempAdapter3 = tertiaryAdapter;
								if (tempAdapter3 == null) {
									tempAdapter3 = gson.getAdapter(TypeToken.getParameterized(List.class, MapMatchingTracepoint.class));
									tertiaryAdapter = tempAdapter3;
								}
								tracepoints = ((List<MapMatchingTracepoint>) tempAdapter3.read(reader));
								break;
							default:
								reader.skipValue();
								break;
						}
					}
				}
				reader.endObject();
				// Example: {"message":"x","matchings":[]} has no code, so missing becomes " code"
				// and an IllegalStateException is thrown after the object has been fully consumed.
				String missing = "";
				if (code == null) {
					missing = missing + " code";
				}
				if (!missing.isEmpty())
					throw new IllegalStateException("Missing required properties:".concat(missing));
				// Constructor order is code, message, matchings, tracepoints, the same order write
				// emits them in.
				return new MapMatchingResponse(code, message, matchings, tracepoints);
			}
			// Map-matching tracepoint: every key is optional, so {} gives a tracepoint with all
			// five fields null and no exception is thrown.
			case 3: {
				if (reader.peek() == JsonToken.NULL) {
					reader.nextNull();
					return null;
				}
				reader.beginObject();
				Integer alternativesCount = null;
				Integer matchingsIndex = null;
				Integer waypointIndex = null;
				String name = null;
				double[] location = null;
				while (reader.hasNext()) {
					String key = reader.nextName();
					if (reader.peek() == JsonToken.NULL) {
						reader.nextNull();
					}else {
						int hashCode = -1;
						switch (key) {
							case "waypoint_index":
								hashCode = 2;
								break;
							case "name":
								hashCode = 3;
								break;
							case "alternatives_count":
								hashCode = 1;
								break;
							case "matchings_index":
								hashCode = 0;
								break;
							case "location":
								hashCode = 4;
								break;
						}
						switch (hashCode) {
							case 0:
								// matchings_index, alternatives_count and waypoint_index all share
								// the Integer adapter held in the primary slot.
								TypeAdapter tempAdapter2 = primaryAdapter;
								if (tempAdapter2 == null) {
									tempAdapter2 = gson.getAdapter(Integer.class);
									primaryAdapter = tempAdapter2;
								}
								matchingsIndex = ((Integer) tempAdapter2.read(reader));
								break;
							case 1:
								TypeAdapter tempAdapter3 = primaryAdapter;
								if (tempAdapter3 == null) {
									tempAdapter3 = gson.getAdapter(Integer.class);
									primaryAdapter = tempAdapter3;
								}
								alternativesCount = ((Integer) tempAdapter3.read(reader));
								break;
							case 2:
								TypeAdapter tempAdapter1 = primaryAdapter;
								if (tempAdapter1 == null) {
									tempAdapter1 = gson.getAdapter(Integer.class);
									primaryAdapter = tempAdapter1;
								}
								waypointIndex = ((Integer) tempAdapter1.read(reader));
								break;
							case 3:
								TypeAdapter tempAdapter4 = secondaryAdapter;
								if (tempAdapter4 == null) {
									tempAdapter4 = gson.getAdapter(String.class);
									secondaryAdapter = tempAdapter4;
								}
								name = ((String) tempAdapter4.read(reader));
								break;
							case 4:
								TypeAdapter tempAdapter = tertiaryAdapter;
								if (tempAdapter == null) {
									// location is read as a primitive double array, so each
									// element must be a JSON number.
									tempAdapter = gson.getAdapter(double[].class);
									tertiaryAdapter = tempAdapter;
								}
								location = ((double[]) tempAdapter.read(reader));
								break;
							default:
								reader.skipValue();
								break;
						}
					}
				}
				reader.endObject();
				// Constructor order is matchingsIndex, alternativesCount, waypointIndex, name,
				// location, which is not the order the index keys are listed in the key switch.
				return new MapMatchingTracepoint(matchingsIndex, alternativesCount, waypointIndex, name, location);
			}
			// Matrix response: code is required; the two waypoint lists and the two value tables
			// are optional.
			case 4: {
				if (reader.peek() == JsonToken.NULL) {
					reader.nextNull();
					return null;
				}
				reader.beginObject();
				String code = null;
				List<DirectionsWaypoint> destinations = null;
				List<DirectionsWaypoint> sources = null;
				List<Double[]> durations = null;
				List<Double[]> distances = null;
				while (reader.hasNext()) {
					String key = reader.nextName();
					if (reader.peek() == JsonToken.NULL) {
						reader.nextNull();
					}else {
						int hashCode = -1;
						switch (key) {
							case "distances":
								hashCode = 4;
								break;
							case "code":
								hashCode = 0;
								break;
							case "durations":
								hashCode = 3;
								break;
							case "destinations":
								hashCode = 1;
								break;
							case "sources":
								hashCode = 2;
								break;
						}
						switch (hashCode) {
							case 0:
								TypeAdapter tempAdapter = primaryAdapter;
								if (tempAdapter == null) {
									tempAdapter = gson.getAdapter(String.class);
									primaryAdapter = tempAdapter;
								}
								code = ((String) tempAdapter.read(reader));
								if (code != null)
									break;
								throw new NullPointerException("Null code");
							case 1:
								TypeAdapter tempAdapter1 = secondaryAdapter;
								if (tempAdapter1 == null) {
									tempAdapter1 = gson.getAdapter(TypeToken.getParameterized(List.class, DirectionsWaypoint.class));
									secondaryAdapter = tempAdapter1;
								}
								destinations = ((List<DirectionsWaypoint>) tempAdapter1.read(reader));
								break;
							case 2:
								// sources reuses the secondary slot filled by destinations, since
								// both are lists of DirectionsWaypoint.
								TypeAdapter tempAdapter2 = secondaryAdapter;
								if (tempAdapter2 == null) {
									tempAdapter2 = gson.getAdapter(TypeToken.getParameterized(List.class, DirectionsWaypoint.class));
									secondaryAdapter = tempAdapter2;
								}
								sources = ((List<DirectionsWaypoint>) tempAdapter2.read(reader));
								break;
							case 3:
								TypeAdapter tempAdapter3 = tertiaryAdapter;
								if (tempAdapter3 == null) {
									// durations and distances are both read as a list of boxed
									// Double arrays, one array per row, and share the tertiary
									// slot. Boxed elements let a row hold null entries where a
									// plain double array could not.
									tempAdapter3 = gson.getAdapter(TypeToken.getParameterized(List.class, Double[].class));
									tertiaryAdapter = tempAdapter3;
								}
								durations = ((List<Double[]>) tempAdapter3.read(reader));
								break;
							case 4:
								TypeAdapter tempAdapter4 = tertiaryAdapter;
								if (tempAdapter4 == null) {
									tempAdapter4 = gson.getAdapter(TypeToken.getParameterized(List.class, Double[].class));
									tertiaryAdapter = tempAdapter4;
								}
								distances = ((List<Double[]>) tempAdapter4.read(reader));
								break;
							default:
								reader.skipValue();
								break;
						}
					}
				}
				reader.endObject();
				// Same missing-key rule as map matching: only an absent or null code raises
				// IllegalStateException, after the whole object has been read.
				String missing = "";
				if (code == null) {
					missing = missing + " code";
				}
				if (!missing.isEmpty())
					throw new IllegalStateException("Missing required properties:".concat(missing));
				return new MatrixResponse(code, destinations, sources, durations, distances);
			}
			// Optimization response: code, waypoints and trips are all read as optional here, and
			// there is no missing-key check in this branch.
			case 5: {
				if (reader.peek() == JsonToken.NULL) {
					reader.nextNull();
					return null;
				}
				reader.beginObject();
				String code = null;
				List<OptimizationWaypoint> waypoints = null;
				List<DirectionsRoute> trips = null;
				while (reader.hasNext()) {
					String key = reader.nextName();
					if (reader.peek() == JsonToken.NULL) {
						reader.nextNull();
					}else {
						int hashCode = -1;
						switch (key) {
							case "code":
								hashCode = 0;
								break;
							case "trips":
								hashCode = 2;
								break;
							case "waypoints":
								hashCode = 1;
								break;
						}
						switch (hashCode) {
							case 0:
								TypeAdapter tempAdapter2 = primaryAdapter;
								if (tempAdapter2 == null) {
									tempAdapter2 = gson.getAdapter(String.class);
									primaryAdapter = tempAdapter2;
								}
								code = ((String) tempAdapter2.read(reader));
								break;
							case 1:
								TypeAdapter tempAdapter3 = secondaryAdapter;
								if (tempAdapter3 == null) {
									tempAdapter3 = gson.getAdapter(TypeToken.getParameterized(List.class, OptimizationWaypoint.class));
									secondaryAdapter = tempAdapter3;
								}
								waypoints = (List<OptimizationWaypoint>) tempAdapter3.read(reader);
								break;
							case 2:
								TypeAdapter tempAdapter = tertiaryAdapter;
								if (tempAdapter == null) {
									tempAdapter = gson.getAdapter(TypeToken.getParameterized(List.class, DirectionsRoute.class));
									tertiaryAdapter = tempAdapter;
								}
								trips = (List<DirectionsRoute>) tempAdapter.read(reader);
								break;
							default:
								reader.skipValue();
								break;
						}
					}
				}
				reader.endObject();
				// An object with none of the three keys returns an OptimizationResponse whose
				// fields are all null.
				return new OptimizationResponse(code, waypoints, trips);
			}
			// OptimizationWaypoint: waypoint_index and trips_index are required, while name and
			// location are optional.
			default: {
				if (reader.peek() == JsonToken.NULL) {
					reader.nextNull();
					return null;
				}
				reader.beginObject();
				Integer tripsIndex = null;
				Integer waypointIndex = null;
				String name = null;
				double[] location = null;
				while (reader.hasNext()) {
					String key = reader.nextName();
					if (reader.peek() == JsonToken.NULL) {
						reader.nextNull();
					}else {
						int hashCode = -1;
						switch (key) {
							case "waypoint_index":
								hashCode = 1;
								break;
							case "name":
								hashCode = 2;
								break;
							case "trips_index":
								hashCode = 0;
								break;
							case "location":
								hashCode = 3;
								break;
						}
						switch (hashCode) {
							case 0:
								TypeAdapter tempAdapter2 = primaryAdapter;
								if (tempAdapter2 == null) {
									tempAdapter2 = gson.getAdapter(Integer.class);
									primaryAdapter = tempAdapter2;
								}
								tripsIndex = ((Integer) tempAdapter2.read(reader));
								// A null here throws NullPointerException with no message, unlike
								// the named messages in the other variants.
								if (tripsIndex != null)
									break;
								throw new NullPointerException();
							case 1:
								TypeAdapter tempAdapter3 = primaryAdapter;
								if (tempAdapter3 == null) {
									tempAdapter3 = gson.getAdapter(Integer.class);
									primaryAdapter = tempAdapter3;
								}
								waypointIndex = ((Integer) tempAdapter3.read(reader));
								if (waypointIndex != null)
									break;
								throw new NullPointerException();
							case 2:
								TypeAdapter tempAdapter4 = secondaryAdapter;
								if (tempAdapter4 == null) {
									tempAdapter4 = gson.getAdapter(String.class);
									secondaryAdapter = tempAdapter4;
								}
								name = ((String) tempAdapter4.read(reader));
								break;
							case 3:
								TypeAdapter tempAdapter = tertiaryAdapter;
								if (tempAdapter == null) {
									tempAdapter = gson.getAdapter(double[].class);
									tertiaryAdapter = tempAdapter;
								}
								location = ((double[]) tempAdapter.read(reader));
								break;
							default:
								reader.skipValue();
								break;
						}
					}
				}
				reader.endObject();
				// The check covers keys absent from the object and keys given as JSON null. For
				// {"waypoint_index":0,"trips_index":null} the null is consumed earlier, tripsIndex
				// stays null, missing becomes " tripsIndex", and IllegalStateException is thrown.
				String missing = "";
				if (waypointIndex == null) {
					missing = missing + " waypointIndex";
				}
				if (tripsIndex == null) {
					missing = missing + " tripsIndex";
				}
				if (!missing.isEmpty())
					throw new IllegalStateException("Missing required properties:".concat(missing));
				// Constructor order is waypointIndex then tripsIndex, while the JSON keys come
				// trips_index first in the index switch, so the positions must not be swapped.
				return new OptimizationWaypoint(waypointIndex, tripsIndex, name, location);
			}
		}
	}

	/**
	 * Names the model type from the variant alone, which helps tell apart the otherwise identical
	 * instances when debugging.
	 */
	@Override
	public final String toString() {
		switch (variant) {
			case 0:
				return "TypeAdapter(RouteLegRefresh)";
			case 1:
				return "TypeAdapter(GeocodingResponse)";
			case 2:
				return "TypeAdapter(MapMatchingResponse)";
			case 3:
				return "TypeAdapter(MapMatchingTracepoint)";
			case 4:
				return "TypeAdapter(MatrixResponse)";
			case 5:
				return "TypeAdapter(OptimizationResponse)";
			default:
				return "TypeAdapter(OptimizationWaypoint)";
		}
	}

	/**
	 * Each branch casts the model to its variant's type, so passing a model of another type throws
	 * ClassCastException. A null model writes JSON null. Otherwise every known key is written, in
	 * a fixed order, with null fields emitted as JSON null rather than left out.
	 */
	@Override
	public final void write(JsonWriter jsonWriter, Object model)
		throws IOException {
		switch (variant) {
			case 0:
				// Casting null gives null, so the null check can follow the cast.
				RouteLegRefresh dummy = (RouteLegRefresh) model;
				if (dummy == null) {
					jsonWriter.nullValue();
					return;
				}else {
					jsonWriter.beginObject();

					// Unknown entries kept by read are written first and in map order, so on a
					// round trip they move in front of incidents, annotation and closures.
					Map<String, JsonWrapper> props = dummy.unrecognized;
					if (props != null) {
						for (Map.Entry<String, JsonWrapper> prop :props.entrySet()) {
							jsonWriter.name(((String) prop.getKey()));
							JsonElement jsonElement = ((JsonWrapper) prop.getValue()).json;
							// The stored JsonElement is passed to the helper with the Gson and the
							// writer, which puts the raw value out under the key just named.
							JsonElementHelper.writeElement(jsonElement, gson, jsonWriter, jsonElement);
						}
					}
					// Known keys are always named even when their value is null, so the output
					// object always holds incidents, annotation and closures.
					jsonWriter.name("incidents");
					List<Incident> incidents = dummy.incidents;
					if (incidents == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter incidentsAdapter = primaryAdapter;
						if (incidentsAdapter == null) {
							incidentsAdapter = gson.getAdapter(TypeToken.getParameterized(List.class, Incident.class));
							primaryAdapter = incidentsAdapter;
						}
						incidentsAdapter.write(jsonWriter, incidents);
					}
					jsonWriter.name("annotation");
					LegAnnotation annotation = dummy.annotation;
					if (annotation == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter annotationAdapter = secondaryAdapter;
						if (annotationAdapter == null) {
							annotationAdapter = gson.getAdapter(LegAnnotation.class);
							secondaryAdapter = annotationAdapter;
						}
						annotationAdapter.write(jsonWriter, annotation);
					}
					jsonWriter.name("closures");
					List<Closure> closures = dummy.closures;
					if (closures == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter closuresAdapter = tertiaryAdapter;
						if (closuresAdapter == null) {
							closuresAdapter = gson.getAdapter(TypeToken.getParameterized(List.class, Closure.class));
							tertiaryAdapter = closuresAdapter;
						}
						closuresAdapter.write(jsonWriter, closures);
					}
					jsonWriter.endObject();
					return;
				}
			case 1:
				// Keys go out as type, query, features, attribution; read accepts them in any
				// order, so this order only affects how the output looks.
				GeocodingResponse response = (GeocodingResponse) model;
				if (response == null) {
					jsonWriter.nullValue();
					return;
				}else {
					jsonWriter.beginObject();
					jsonWriter.name("type");
					String type = response.type;
					if (type == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter typeAdapter = primaryAdapter;
						if (typeAdapter == null) {
							typeAdapter = gson.getAdapter(String.class);
							primaryAdapter = typeAdapter;
						}
						typeAdapter.write(jsonWriter, type);
					}
					jsonWriter.name("query");
					List<String> query = response.query;
					if (query == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter queryAdapter = secondaryAdapter;
						if (queryAdapter == null) {
							queryAdapter = gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
							secondaryAdapter = queryAdapter;
						}
						queryAdapter.write(jsonWriter, query);
					}
					jsonWriter.name("features");
					List<GeocodingFeature> features = response.features;
					if (features == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter featuresAdapter = tertiaryAdapter;
						if (featuresAdapter == null) {
							featuresAdapter = gson.getAdapter(TypeToken.getParameterized(List.class, GeocodingFeature.class));
							tertiaryAdapter = featuresAdapter;
						}
						featuresAdapter.write(jsonWriter, features);
					}
					jsonWriter.name("attribution");
					String attribution = response.attribution;
					if (attribution == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter attributionAdapter = primaryAdapter;
						if (attributionAdapter == null) {
							attributionAdapter = gson.getAdapter(String.class);
							primaryAdapter = attributionAdapter;
						}
						attributionAdapter.write(jsonWriter, attribution);
					}
					jsonWriter.endObject();
					return;
				}
			case 2:
				// Writes code, message, matchings and tracepoints, reusing the same slot layout as
				// read so a cached adapter serves both directions.
				MapMatchingResponse response6 = (MapMatchingResponse) model;
				if (response6 == null) {
					jsonWriter.nullValue();
					return;
				}else {
					jsonWriter.beginObject();
					jsonWriter.name("code");
					String code = response6.code;
					if (code == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter codeAdapter = primaryAdapter;
						if (codeAdapter == null) {
							codeAdapter = gson.getAdapter(String.class);
							primaryAdapter = codeAdapter;
						}
						codeAdapter.write(jsonWriter, code);
					}
					jsonWriter.name("message");
					String message = response6.message;
					if (message == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter messageAdapter = primaryAdapter;
						if (messageAdapter == null) {
							messageAdapter = gson.getAdapter(String.class);
							primaryAdapter = messageAdapter;
						}
						messageAdapter.write(jsonWriter, message);
					}
					jsonWriter.name("matchings");
					List<MapMatchingMatching> matchings = response6.matchings;
					if (matchings == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter matchingsAdapter = secondaryAdapter;
						if (matchingsAdapter == null) {
							matchingsAdapter = gson.getAdapter(TypeToken.getParameterized(List.class, MapMatchingMatching.class));
							secondaryAdapter = matchingsAdapter;
						}
						matchingsAdapter.write(jsonWriter, matchings);
					}
					jsonWriter.name("tracepoints");
					List<MapMatchingTracepoint> tracepoints = response6.tracepoints;
					if (tracepoints == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter tracepointsAdapter = tertiaryAdapter;
						if (tracepointsAdapter == null) {
							tracepointsAdapter = gson.getAdapter(TypeToken.getParameterized(List.class, MapMatchingTracepoint.class));
							tertiaryAdapter = tracepointsAdapter;
						}
						tracepointsAdapter.write(jsonWriter, tracepoints);
					}
					jsonWriter.endObject();
					return;
				}
			case 3:
				// Writes the three indices, then name and location; any null field becomes a JSON
				// null value for its key.
				MapMatchingTracepoint response5 = (MapMatchingTracepoint) model;
				if (response5 == null) {
					jsonWriter.nullValue();
					return;
				}else {
					jsonWriter.beginObject();
					jsonWriter.name("matchings_index");
					Integer index = response5.matchingsIndex;
					if (index == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter intAdapter = primaryAdapter;
						if (intAdapter == null) {
							intAdapter = gson.getAdapter(Integer.class);
							primaryAdapter = intAdapter;
						}
						intAdapter.write(jsonWriter, index);
					}
					jsonWriter.name("alternatives_count");
					Integer count = response5.alternativesCount;
					if (count == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter intAdapter = primaryAdapter;
						if (intAdapter == null) {
							intAdapter = gson.getAdapter(Integer.class);
							primaryAdapter = intAdapter;
						}
						intAdapter.write(jsonWriter, count);
					}
					jsonWriter.name("waypoint_index");
					Integer waypoint = response5.waypointIndex;
					if (waypoint == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter intAdapter = primaryAdapter;
						if (intAdapter == null) {
							intAdapter = gson.getAdapter(Integer.class);
							primaryAdapter = intAdapter;
						}
						intAdapter.write(jsonWriter, waypoint);
					}
					jsonWriter.name("name");
					String name = response5.name;
					if (name == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter stringAdapter = secondaryAdapter;
						if (stringAdapter == null) {
							stringAdapter = gson.getAdapter(String.class);
							secondaryAdapter = stringAdapter;
						}
						stringAdapter.write(jsonWriter, name);
					}
					jsonWriter.name("location");
					double[] location = response5.location;
					if (location == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter doubleAdapter = tertiaryAdapter;
						if (doubleAdapter == null) {
							doubleAdapter = gson.getAdapter(double[].class);
							tertiaryAdapter = doubleAdapter;
						}
						doubleAdapter.write(jsonWriter, location);
					}
					jsonWriter.endObject();
					return;
				}
			case 4:
				// destinations and sources share the secondary slot, and durations and distances
				// share the tertiary one, mirroring read.
				MatrixResponse response4 = (MatrixResponse) model;
				if (response4 == null) {
					jsonWriter.nullValue();
					return;
				}else {
					jsonWriter.beginObject();
					jsonWriter.name("code");
					String code = response4.code;
					if (code == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter codeAdapter = primaryAdapter;
						if (codeAdapter == null) {
							codeAdapter = gson.getAdapter(String.class);
							primaryAdapter = codeAdapter;
						}
						codeAdapter.write(jsonWriter, code);
					}
					jsonWriter.name("destinations");
					List<DirectionsWaypoint> destinations = response4.destinations;
					if (destinations == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter destinationsAdapter = secondaryAdapter;
						if (destinationsAdapter == null) {
							destinationsAdapter = gson.getAdapter(TypeToken.getParameterized(List.class, DirectionsWaypoint.class));
							secondaryAdapter = destinationsAdapter;
						}
						destinationsAdapter.write(jsonWriter, destinations);
					}
					jsonWriter.name("sources");
					List<DirectionsWaypoint> sources = response4.sources;
					if (sources == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter sourcesAdapter = secondaryAdapter;
						if (sourcesAdapter == null) {
							sourcesAdapter = gson.getAdapter(TypeToken.getParameterized(List.class, DirectionsWaypoint.class));
							secondaryAdapter = sourcesAdapter;
						}
						sourcesAdapter.write(jsonWriter, sources);
					}
					jsonWriter.name("durations");
					List<Double[]> durations = response4.durations;
					if (durations == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter costsAdapter = tertiaryAdapter;
						if (costsAdapter == null) {
							costsAdapter = gson.getAdapter(TypeToken.getParameterized(List.class, Double[].class));
							tertiaryAdapter = costsAdapter;
						}
						costsAdapter.write(jsonWriter, durations);
					}
					jsonWriter.name("distances");
					List<Double[]> distances = response4.distances;
					if (distances == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter costsAdapter = tertiaryAdapter;
						if (costsAdapter == null) {
							costsAdapter = gson.getAdapter(TypeToken.getParameterized(List.class, Double[].class));
							tertiaryAdapter = costsAdapter;
						}
						costsAdapter.write(jsonWriter, distances);
					}
					jsonWriter.endObject();
					return;
				}
			case 5:
				// Writes code, waypoints and trips; each trip is written by the DirectionsRoute
				// list adapter taken from Gson.
				OptimizationResponse response3 = (OptimizationResponse) model;
				if (response3 == null) {
					jsonWriter.nullValue();
					return;
				}else {
					jsonWriter.beginObject();
					jsonWriter.name("code");
					String code = response3.code;
					if (code == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter codeAdapter = primaryAdapter;
						if (codeAdapter == null) {
							codeAdapter = gson.getAdapter(String.class);
							primaryAdapter = codeAdapter;
						}
						codeAdapter.write(jsonWriter, code);
					}
					jsonWriter.name("waypoints");
					List<OptimizationWaypoint> waypoints = response3.waypoints;
					if (waypoints == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter waypointsAdapter = secondaryAdapter;
						if (waypointsAdapter == null) {
							waypointsAdapter = gson.getAdapter(TypeToken.getParameterized(List.class, OptimizationWaypoint.class));
							secondaryAdapter = waypointsAdapter;
						}
						waypointsAdapter.write(jsonWriter, waypoints);
					}
					jsonWriter.name("trips");
					List<DirectionsRoute> trips = response3.trips;
					if (trips == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter tripsAdapter = tertiaryAdapter;
						if (tripsAdapter == null) {
							tripsAdapter = gson.getAdapter(TypeToken.getParameterized(List.class, DirectionsRoute.class));
							tertiaryAdapter = tripsAdapter;
						}
						tripsAdapter.write(jsonWriter, trips);
					}
					jsonWriter.endObject();
					return;
				}
			default:
				// waypoint_index and trips_index have no null branch here; their values are handed
				// straight to the cached Integer adapter, while name and location follow the usual
				// null-to-JSON-null pattern.
				OptimizationWaypoint response2 = (OptimizationWaypoint) model;
				if (response2 == null) {
					jsonWriter.nullValue();
					return;
				}else {
					jsonWriter.beginObject();
					jsonWriter.name("waypoint_index");
					Integer waypoint = response2.waypointIndex;
					TypeAdapter intAdapter = primaryAdapter;
					if (intAdapter == null) {
						intAdapter = gson.getAdapter(Integer.class);
						primaryAdapter = intAdapter;
					}
					intAdapter.write(jsonWriter, waypoint);
					jsonWriter.name("trips_index");
					Integer trips = response2.tripsIndex;
					// Same primary slot as waypoint_index, so after the first lookup this branch
					// reuses that Integer adapter without asking Gson again.
					TypeAdapter tripsIndexAdapter = primaryAdapter;
					if (tripsIndexAdapter == null) {
						tripsIndexAdapter = gson.getAdapter(Integer.class);
						primaryAdapter = tripsIndexAdapter;
					}
					tripsIndexAdapter.write(jsonWriter, trips);
					jsonWriter.name("name");
					String name = response2.name;
					if (name == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter stringAdapter = secondaryAdapter;
						if (stringAdapter == null) {
							stringAdapter = gson.getAdapter(String.class);
							secondaryAdapter = stringAdapter;
						}
						stringAdapter.write(jsonWriter, name);
					}
					jsonWriter.name("location");
					double[] location = response2.location;
					if (location == null) {
						jsonWriter.nullValue();
					}else {
						TypeAdapter doubleAdapter = tertiaryAdapter;
						if (doubleAdapter == null) {
							doubleAdapter = gson.getAdapter(double[].class);
							tertiaryAdapter = doubleAdapter;
						}
						doubleAdapter.write(jsonWriter, location);
					}
					// Closes the object after location, so the output always holds the four keys
					// waypoint_index, trips_index, name and location.
					jsonWriter.endObject();
					return;
				}
		}
	}
}
