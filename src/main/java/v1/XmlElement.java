package v1;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An element of an XML configuration file, as the lattice's rule and slot aggregator
 * registrations read it. A key names an attribute, else the child elements of that tag: a value
 * is the attribute or the first such child's text, a list is the children themselves, and a
 * string list their texts (or the attribute's comma-separated values).
 */
public class XmlElement {
    private final Element element;

    public XmlElement(Element element) {
        this.element = element;
    }

    private List<Element> children(String key) {
        List<Element> children = new ArrayList<>();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && key.equals(node.getNodeName())) {
                children.add((Element) node);
            }
        }
        return children;
    }

    public boolean has(String key) {
        return element.hasAttribute(key) || !children(key).isEmpty();
    }

    public String getAttr(String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    public String getString(String key) {
        if (element.hasAttribute(key)) {
            return element.getAttribute(key);
        }
        List<Element> children = children(key);
        return children.isEmpty() ? null : children.get(0).getTextContent().trim();
    }

    public int getInt(String key) {
        return Integer.parseInt(getString(key).trim());
    }

    public float getFloat(String key) {
        return Float.parseFloat(getString(key).trim());
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key).trim());
    }

    public List<Object> getList(String key) {
        List<Object> list = new ArrayList<>();
        for (Element child : children(key)) {
            list.add(new XmlElement(child));
        }
        return list;
    }

    public List<String> getStringList(String key) {
        if (element.hasAttribute(key)) {
            return new ArrayList<>(Arrays.asList(element.getAttribute(key).split(",")));
        }
        List<String> list = new ArrayList<>();
        for (Element child : children(key)) {
            list.add(child.getTextContent().trim());
        }
        return list;
    }

    /**
     * Every element of the tag under this one, at any depth, in document order.
     */
    public List<XmlElement> getNodes(String tagName) {
        List<XmlElement> list = new ArrayList<>();
        NodeList nodes = element.getElementsByTagName(tagName);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add(new XmlElement((Element) nodes.item(i)));
        }
        return list;
    }
}
