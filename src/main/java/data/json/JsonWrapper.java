package data.json;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

/*
- 可序列化的 JsonElement 包装：序列化时以 JSON 字符串形式写出
*/
public final class JsonWrapper implements Serializable
{
    public JsonElement json;

    public JsonWrapper(final JsonElement json)
    {
        this.json = json;
    }

    /**
     * The element is restored by parsing the string object that writeObject wrote, so the two
     * methods must stay in step.
     */
    private void readObject(final ObjectInputStream ois)
        throws ClassNotFoundException, IOException
    {
        final String s = (String) ois.readObject();
        json = new GsonBuilder().create().fromJson(s, JsonElement.class);
    }

    private void writeObject(final ObjectOutputStream oos)
        throws IOException
    {
        // Written as a string object, which has no length limit (writeUTF stops at 65535 bytes).
        oos.writeObject(json.toString());
    }

    /**
     * Equality and hash depend only on the wrapped element.
     */
    @Override
    public final boolean equals(final Object obj)
    {
        if ( this == obj ) return true;
        if ( obj == null || getClass() != obj.getClass() ) { return false; }
        final JsonWrapper rhs = (JsonWrapper)obj;
        return Objects.equals(json, rhs.json);
    }

    @Override
    public final int hashCode()
    {
        return Objects.hash(json);
    }
}
