// Stand-in for Expo's Service marker: it is published only as Kotlin sources inside an npm package.
package expo.modules.kotlin.services;

public interface Service {
}
