package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;
import java.util.Set;

/**
 * A class representing an object type in JSON. An object consists of name-value pairs where names
 * are strings, and values are any other type of {@link JsonElement}. This allows a heterarchichal
 * tree-like structure that is suitable to represent JSON in Java.
 *
 * <p>This class does not support {@code null} field values. Methods such as
 * {@link #add(String, JsonElement)} will convert input {@code null} values to
 * {@link JsonNull#INSTANCE}. This ensures that the generated Json always includes all
 * named members.
 *
 * <p>Here's an example of constructing a {@code JsonObject} instance:
 * <pre>  {@code
 *   JsonObject jsonObj = new JsonObject();
 *   jsonObj.addProperty("name", "John");
 *   jsonObj.addProperty("age", 12);
 * } </pre>
 *
 * <p>And the resulting JSON string will look like:
 * <pre>  {@code
 *   {"name": "John", "age": 12}
 * } </pre>
 */
public final class JsonObject extends JsonElement {

  /**
   * LinkedTreeMap keeps insertion order, so iteration follows the order members were added.
   */
  public final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<>();

  @Override
  public
  JsonObject deepCopy() {
    // Values are copied recursively in the same order. Keys are shared, since Strings are
    // immutable.
    JsonObject result = new JsonObject();
    for (Map.Entry<String, JsonElement> entry : members.entrySet()) {
      result.add(entry.getKey(), entry.getValue().deepCopy());
    }
    return result;
  }

  /**
   * 将指定名称的成员添加到此对象。
   *
   * @param property 添加成员的名称
   * @param value the member object
   */
  public void add(String property, JsonElement value) {
    // A null value is stored as JsonNull.INSTANCE, so the member still appears. Adding a name that
    // already exists replaces its value.
    members.put(property, value == null ? JsonNull.INSTANCE : value);
  }

  /**
   * 将指定的成员添加到此对象
   *
   * @param property the member name
   * @param value the string value associated with the member
   */
  public void addProperty(String property, String value) {
    // A JsonPrimitive is made only for a non-null value; null becomes JsonNull before add is
    // called.
    add(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
  }

  /**
   * 添加一个特定成员到这个对象
   *
   * @param property the member name
   * @param value the number value associated with the member
   */
  public void addProperty(String property, Number value) {
    add(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
  }

  /**
   * 添加一个特定成员到这个对象
   *
   * @param property the member name
   * @param value the boolean value associated with the member
   */
  public void addProperty(String property, Boolean value) {
    add(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
  }

  /**
   * 添加一个特定成员到这个对象
   *
   * @param property the member name
   * @param value the character value associated with the member
   */
  public void addProperty(String property, Character value) {
    add(property, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
  }

  /**
   * 从此对象移除由指定名称标识的成员
   *
   * @param memberName name of the member to remove
   * @return the removed member. null if no such member exists.
   */
  public JsonElement remove(String memberName) {
    // Returns null only when the name is absent. A member set to null gives back
    // JsonNull.INSTANCE.
    return members.remove(memberName);
  }

  /**
   * 返回此类型对象的 entrySet 视图。
   *
   * @return the {@code entrySet} view of this {@code JsonObject}.
   */
  public Set<Map.Entry<String, JsonElement>> entrySet() {
    // A live view: changes made through it change this object.
    return members.entrySet();
  }

  /**
   * 返回一个 this 的 key 集合视图
   *
   * @return the {@code keySet} view of this {@code JsonObject}.
   */
  public Set<String> keySet() {
    // A live view: removing a key here removes that member.
    return members.keySet();
  }

  /**
   * @return 此对象持有的成员数量
   */
  public int size() {
    return members.size();
  }

  /**
   * 返回此对象中是否存在指定成员
   *
   * @param memberName name of the member whose presence is being inquired
   * @return {@code true} if there is an element whose name is {@code memberName} in this object.
   * {@code false} otherwise
   */
  public boolean has(String memberName) {
    return members.containsKey(memberName);
  }

  /**
   * 返回由指定名称标识的成员
   *
   * @param memberName name of the member that is being requested
   * @return the member matching the name. Null if no such member exists.
   */
  public JsonElement get(String memberName) {
    // null means there is no such member. A member added with null returns JsonNull.INSTANCE
    // instead.
    return members.get(memberName);
  }

  /**
   * 返回指定成员作为 {@link JsonPrimitive}
   *
   * @param memberName name of the member being requested
   * @return the {@link JsonPrimitive} corresponding to the specified member
   */
  public JsonPrimitive getAsJsonPrimitive(String memberName) {
    // Throws ClassCastException if the member holds another element type, and returns null if it
    // is absent.
    return (JsonPrimitive) members.get(memberName);
  }

  /**
   * 返回指定的成员作为{@link JsonArray}
   *
   * @param memberName name of the member being requested
   * @return the {@link JsonArray} corresponding to the specified member
   */
  public JsonArray getAsJsonArray(String memberName) {
    return (JsonArray) members.get(memberName);
  }

  /**
   * 返回指定的成员作为{@link JsonObject}
   * @param memberName name of the member being requested
   * @return the {@link JsonObject} corresponding to the specified member
   */
  public JsonObject getAsJsonObject(String memberName) {
    return (JsonObject) members.get(memberName);
  }

  @Override
  public boolean equals(Object o) {
    // Compares only the members. Map equality ignores order, so the same pairs added in a
    // different order are still equal.
    return (o == this) || (o instanceof JsonObject && ((JsonObject)o).members.equals(members));
  }

  @Override
  public int hashCode() {
    // Hashes the members, which keeps it consistent with equals.
    return members.hashCode();
  }
}
