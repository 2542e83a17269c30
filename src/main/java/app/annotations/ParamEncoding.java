/*
 * Declares a parameter annotation naming an encoding, kept at runtime for reflection.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParamEncoding {
  /**
   * Defaults to binary when no encoding is given.
   */
  String encoding() default "binary";
}
