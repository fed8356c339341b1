/*
 * Holds a field name together with annotations keyed by their annotation type. A descriptor is
 * built directly, through of when there are no annotations, or through Builder, which gathers
 * annotations and freezes a copy in build. Lookup by annotation type goes through getProperty, and
 * equality and hashing use both the name and the map.
 */
package descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final public class FieldDescriptor {

    public static final class Builder {

        public final String name;

        /**
         * Stays null until the first addProperty, so a builder with no annotations allocates no
         * map.
         */
        public Map<Class<?>, Object> properties = null;

        public Builder(String name) {

            this.name = name;
        }

        public FieldDescriptor build() {

            // Copies into a new unmodifiable map, so annotations added to the builder afterwards
            // do not reach descriptors already built.
            return new FieldDescriptor(name,
                    (properties == null) ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(properties)));
        }

        public <T extends Annotation> Builder addProperty(T property) {

            if (properties == null) {

                properties = new HashMap<>();
            }

            // Keyed by annotationType, so adding a second annotation of the same type replaces the
            // first.
            this.properties.put(property.annotationType(), property);
            return this;
        }
    }

    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {

        this.name = name;
        this.properties = properties;
    }

    public static Builder builder(String name) {

        return new Builder(name);
    }

    public static FieldDescriptor of(String name) {

        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public String getName() {

        return this.name;
    }

    @SuppressWarnings("unchecked")
    public <T extends Annotation> T getProperty(Class<T> type) {

        // Returns null when no annotation of that type was added.
        return (T) properties.get(type);
    }

    @Override
    public boolean equals(Object object) {

        if (this == object) {
            return true;
        }

        if (!(object instanceof FieldDescriptor)) {
            return false;
        }

        FieldDescriptor other = (FieldDescriptor) object;

        return name.equals(other.name) && properties.equals(other.properties);
    }

    @Override
    public int hashCode() {

        int ret = name.hashCode();
        ret = 31 * ret + properties.hashCode();

        return ret;
    }

    @Override
    public String toString() {

        return "FieldDescriptor{" +
                "name=" + name +
                ", properties=" + properties.values() +
                '}';
    }
}
