package unnamed;

/**
 * 网页容器交给 JS 桥模块的注入容器（模块创建时传入）。
 */
public class InjectJSContainer {
}
