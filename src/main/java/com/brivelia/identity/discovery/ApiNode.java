package com.brivelia.identity.discovery;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.client.RequestSpec;
import com.brivelia.identity.core.util.MapUtils;
import com.brivelia.identity.core.util.TemplateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a node of an API Description returned by a Discovery service.
 * An API may contain several nodes, which represent resources with (optional) child nodes.
 * Each resource has several (optional) methods (alias), each referencing an API endpoint.
 */
public class ApiNode {
    /**
     * Either map may be null when the JSON omits it; map() keeps null as null.
     */
    @SerializedName("methods")
    private Map<String, RequestSpec> methods;

    @SerializedName("resources")
    private Map<String, ApiNode> children;

    /**
     * For Gson, which fills the fields by their serialized names.
     */
    private ApiNode() {}

    private ApiNode(Map<String, RequestSpec> methods, Map<String, ApiNode> children) {
        this.methods = methods;
        this.children = children;
    }

    /**
     * Finds a method (endpoint) of this node
     * @param method the method's name
     * @return the method
     * @throws Exception if the lookup fails
     */
    public RequestSpec getMethod(String method) throws Exception {
        return MapUtils.requireValue(methods, method);
    }

    /**
     * Finds a child of this node
     * @param resource the child node's name
     * @return the child node
     * @throws Exception if the lookup fails
     */
    public ApiNode getChild(String resource) throws Exception {
        return MapUtils.requireValue(children, resource);
    }

    /**
     * Calculates a new node from this one by replacing the provided placeholder occurrences with
     * the given replacement value in all the endpoint paths descending from this node.
     *
     * The resulting nodes will be new instances.
     * @param placeholder the placeholder to replace.
     * @param substitute the replacement value.
     * @return a new instance of ApiNode with the new URL endpoints, without replacing this node's.
     */
    public ApiNode mapPath(String placeholder, String substitute) {
       return map(path -> replacePath(placeholder, substitute, path));
    }

    /**
     * Calculates a new node from this one by removing a base path from all endpoint paths descending
     * from this node. A path equal to the base path becomes "/".
     *
     * The resulting nodes will be new instances.
     * @param basePath the path prefix to remove.
     * @return a new instance of ApiNode without the stripped prefix in its paths, without replacing
     * this node's paths.
     */
    public ApiNode stripPrefix(String basePath) {
        return map(path -> trimPrefix(basePath, path));
    }

    /**
     * Paths not starting with the prefix are returned unchanged. With prefix "/v1", "/v1/users"
     * becomes "/users" and "/v1" becomes "/". A prefix ending in "/" leaves no leading slash,
     * which HttpClient.buildUrl expects to drop.
     */
    private static String trimPrefix(String prefix, String path) {
        if (path.startsWith(prefix)) {
            if (prefix.length() == path.length()) {
                path = "/";
            } else {
                path = path.substring(prefix.length());
            }
        }

        return path;
    }

    private static String replacePath(String placeholder, String substitute, String path) {
        return TemplateUtils.replacePlaceholder(path, placeholder, substitute);
    }

    /**
     * Deep copy: every RequestSpec and child is new, HTTP methods are kept, only paths pass
     * through the mapper, and this node is unchanged. Recursion depth equals tree depth.
     */
    private ApiNode map(PathMapper mapper) {
        Map<String, RequestSpec> newMethods = null;

        if (methods != null) {
            newMethods = new HashMap<>();

            for (Map.Entry<String, RequestSpec> entry : methods.entrySet()) {
                RequestSpec spec = entry.getValue();

                newMethods.put(entry.getKey(), new RequestSpec(
                        spec.getHttpMethod(),
                        mapper.map(spec.getPath())
                ));
            }
        }

        Map<String, ApiNode> newChildren = null;

        if (children != null) {
            newChildren = new HashMap<>();

            for (Map.Entry<String, ApiNode> entry : children.entrySet()) {
                newChildren.put(entry.getKey(), entry.getValue().map(mapper));
            }
        }

        return new ApiNode(newMethods, newChildren);
    }

    private interface PathMapper {
        String map(String path);
    }
}
