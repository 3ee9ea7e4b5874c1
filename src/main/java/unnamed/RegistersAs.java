/*
 * Names, once or repeatedly, the classes a service registers under; RUNTIME retention lets
 * reflection read it, and repeats gather into All.
 */
package unnamed;

import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// A class the annotated service is registered under.
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(RegistersAs.All.class)
public @interface RegistersAs {
    Class clazz();

    @Retention(RetentionPolicy.RUNTIME)
    @interface All {
        RegistersAs[] value();
    }
}
