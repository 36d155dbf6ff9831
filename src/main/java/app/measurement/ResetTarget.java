package app.measurement;

/** What a data reset applies to. */
public class ResetTarget {
}
