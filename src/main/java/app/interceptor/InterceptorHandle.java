package app.interceptor;

/** An event interceptor; the caller supplies it. */
public interface InterceptorHandle {
}
