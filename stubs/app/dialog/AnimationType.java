// Stand-in for the fancy alert-dialog library's animation enum (library not served by Maven Central).
package dialog;

public enum AnimationType {
    POP
}
