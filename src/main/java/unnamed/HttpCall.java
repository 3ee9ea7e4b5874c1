package unnamed;

// The caller's HTTP call; callbacks receive it but ask nothing of it.
public interface HttpCall {
}
