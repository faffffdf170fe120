package unnamed;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface StringMatcher {
    /**
     * 判断 s 是否成功匹配
     * <p>
     * 成功匹配            return true
     * 未成功匹配          return false
     */
    boolean matches(String s);
}
