/*
 * Contract for supplying an AndroidInjector through h, which a_2 calls on the Application.
 */
package dagger.android;

public interface f_2 {
    AndroidInjector h();
}
