/*
 * Builds objects by reflection from parsed bean definitions and wires them together through
 * constructor arguments and properties. parseBeans registers each parsed Beans document as a
 * source; findBean looks an id up first among definitions already seen by getBeanInstance, then in
 * the sources in parse order. getBeanInstance returns a cached instance per id when there is one,
 * and otherwise createBean loads the class, picks a constructor by the runtime types of the
 * resolved arguments, caches the object and applies its properties. Property and argument values
 * are resolved recursively into converted strings, referenced beans, nested beans, lists, arrays
 * or maps. All caches are plain HashMaps shared across these calls.
 */
package com.raltalor.purple.android.commons.bundle.bean;

import app.storytelling.util.ColorParser;

import content.storage.ContentDirectory;

import android.graphics.Rect;
import android.net.Uri;

import com.raltalor.purple.android.commons.bundle.bean.model.Bean;
import com.raltalor.purple.android.commons.bundle.bean.model.Beans;
import com.raltalor.purple.android.commons.bundle.bean.model.ConstructorArg;
import com.raltalor.purple.android.commons.bundle.bean.model.Property;

import de.artifacts.purplekit.PKObject;

import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Covers the casts of cached or created objects to the caller's generic type T.
 */
@SuppressWarnings("unchecked")
public class PKBeanFactory {

	/**
	 * Type names from property definitions, matched case-insensitively in convertPropertyValue;
	 * UNKNOWN is the fallback that keeps the raw string.
	 */
	public enum PropertyType {
	    BOOLEAN,
	    FLOAT,
	    URL,
	    STRING,
	    PLATFORMCOLOR,
	    RECT,
	    INTEGER,
	    UNKNOWN
	}
	
	/**
	 * Named type aliases used by findNamedConverter when a constructor-arg type is not a loadable
	 * class name.
	 */
	private enum ResolvableClass {
	    URL,
	    INTEGER,
	    BEAN,
	    STRING,
	    SELECTOR,
	    UNKNOWN;
	
	    public static ResolvableClass fromString(final String beanName) {
	        try {
	            // Upper-cases the name and turns spaces into underscores, e.g. "string" gives
	            // STRING; any failure, including a null name or no matching constant, yields
	            // UNKNOWN.
	            return valueOf(beanName.toUpperCase(Locale.ROOT).replaceAll(" ", "_"));
	        } catch (final Exception e) {
	            return UNKNOWN;
	        }
	    }
	}

	private static final Logger LOG = LoggerFactory.getLogger(PKBeanFactory.class);	
	
	private final BeansXmlParser parser;
	private final BeanIntrospector introspector;
	/**
	 * Keyed by the class name as written in the definition, so a class found through the package
	 * fallback is stored under its short name.
	 */
	private final Map<String, Class<?>> classCache;
	/**
	 * One instance per bean id (or referenced id), so each id resolves to the same object for the
	 * whole life of the factory.
	 */
	private final Map<String, Object> instanceCache;
	/**
	 * Filled by getBeanInstance; the first definition registered for an id is kept and later ones
	 * with the same id are ignored.
	 */
	private final Map<String, Bean> beanDefinitions;
	/**
	 * Parsed documents in parse order; findBean searches them front to back.
	 */
	private final List<Beans> beansSources;
	private final ContentDirectory classLoaderHolder;

	public PKBeanFactory(
	        final ContentDirectory classLoaderHolder,
	        final BeansXmlParser parser) {
	    this.parser = parser;
	    this.classLoaderHolder = classLoaderHolder;
	    introspector = new BeanIntrospector();
	    classCache = new HashMap<>();
	    instanceCache = new HashMap<>();
	    beanDefinitions = new HashMap<>();
	    beansSources = new ArrayList<>();
	}	
	
	/**
	 * Each failing property is logged and skipped so the remaining properties are still applied;
	 * properties without a name are skipped before any lookup.
	 */
	private void applyProperties(final Bean bean, final Object object) {
	    if (bean.getProperties() != null) {
	        for (final Property property : bean.getProperties()) {
	            if (property.getName() == null) {
	                LOG.warn("encountered property without name - check your xml... [property={}]",
	                        property
	                );
	                continue;
	            }
	            try {
	                setProperty(property, object);
	            } catch (Exception e) {
	                LOG.warn("error setting property {}: {}", property, e.getMessage(), e);
	            }
	        }
	    }
	}
	
	private void setProperty(final Property property, Object object)
	        throws IntrospectionException, IllegalAccessException, InvocationTargetException {
	    String propertyName = property.getName();
	
	    // a dotted name addresses a property of a nested object
	    if (propertyName != null && propertyName.contains(".")) {
	        // For a name like "a.b.c" the getter of "a" is called on the object, then the getter
	        // of "b" on that result, and "c" is finally set on the last object; any exception on
	        // the way goes up to applyProperties, which logs it.
	        final String[] split = propertyName.split("\\.");
	        for (int i = 0; i < split.length - 1; i++) {
	            object = introspector.findProperty(object.getClass(), split[i])
	                    .getReadMethod().invoke(object
	                    );
	        }
	        propertyName = split[split.length - 1];
	    }
	
	    // The write method is looked up on the runtime class of the final target, not the declared
	    // type.
	    final Method writeMethod =
	            introspector.findProperty(object.getClass(), propertyName).getWriteMethod();
	
	    if (writeMethod != null) {
	        writeMethod.invoke(object, resolvePropertyValue(property));
	    } else {
	        LOG.warn("no writeMethod found for property {}", property);
	    }
	}
	
	/**
	 * Precedence is ref, then value, then non-empty array, then nested bean; an argument with none
	 * of these resolves to null.
	 */
	private Object resolveConstructorArg(final ConstructorArg arg) {
	    final String ref = arg.getRef();
	    final List<Bean> array = arg.getArray();
	    final String value = arg.getValue();
	    final String type = arg.getType();
	    final Bean bean = arg.getBean();
	
	    if (ref != null) {
	        return getReferencedInstance(ref);
	    } else if (value != null) {
	        return convertValue(type, value);
	    } else if (array != null && !array.isEmpty()) {
	        return resolveArray(array);
	    } else if (bean != null) {
	        return getBeanInstance(bean);
	    }
	    return null;
	}
	
	/**
	 * Null results are dropped, so the list can be shorter than the declared arguments, which
	 * changes which constructor arity matches.
	 */
	private List<Object> resolveConstructorArgs(final Bean bean) {
	    final List<Object> result = new ArrayList<Object>(5);
	
	    final List<ConstructorArg> args = bean.getConstructorArgs();
	    if (args != null && !args.isEmpty()) {
	        for (final ConstructorArg arg : args) {
	            final Object arg2 = resolveConstructorArg(arg);
	            if (arg2 != null) {
	                result.add(arg2);
	            }
	        }
	    }
	
	    return result;
	}
	
	private Object createInstance(final Bean bean) {
	    Class<?> clazz;
	
	    Object result = null;
	    try {
	        clazz = loadClass(bean.getBeanClass());
	        if (clazz != null) {
	            try {
	                final List<Object> list = resolveConstructorArgs(bean);
	                // With no resolved arguments the public no-arg constructor is used instead of
	                // the matching loop.
	                if (!list.isEmpty()) {
	                    final Object[] args = list.toArray(new Object[list.size()]);
	
	                    final Class<?>[] argTypes = new Class<?>[args.length];
	                    for (int i = 0, length = args.length; i < length; i++) {
	                        // Matching uses runtime classes of the arguments; this relies on the
	                        // list holding no nulls, which resolveConstructorArgs ensures.
	                        argTypes[i] = args[i].getClass();
	                    }
	
	                    // every matching constructor is invoked; the last match wins
	                    final Constructor<?>[] constructors = clazz.getConstructors();
	                    boolean found = false;
	                    for (final Constructor<?> constructor : constructors) {
	                        final Class<?>[] paramTypes = constructor.getParameterTypes();
	                        if (paramTypes.length == argTypes.length) {
	                            found = true;
	                            for (int i = 0, length = paramTypes.length; i < length; i++) {
	                                // Primitive parameters are boxed first, so an int parameter
	                                // accepts an Integer argument; if no constructor matches,
	                                // result stays null and nothing is logged here.
	                                if (!(found = found && boxed(paramTypes[i]).isAssignableFrom(argTypes[i]))) {
	                                    break;
	                                }
	                            }
	                            if (found) {
	                                result = constructor.newInstance(args);
	                            }
	                        }
	                    }
	                } else {
	                    result = clazz.newInstance();
	                }
	            } catch (InstantiationException e) {
	                LOG.error("Error creating object for bean {}: ", bean, e);
	            } catch (InvocationTargetException e) {
	                LOG.error("Error creating object for bean {}: ", bean, e);
	            } catch (IllegalAccessException e) {
	                LOG.error("Error creating object for bean {}: ", bean, e);
	            }
	        } else {
	            LOG.warn("no class for bean {} found", bean);
	        }
	    } catch (Exception e) {
	        LOG.warn("error constructing object for bean {}: {}", bean, e.getMessage(), e);
	    }
	
	    return result;
	}
	
	private static Class<?> boxed(final Class<?> type) {
	    if (!type.isPrimitive()) {
	        return type;
	    }
	    // A one-element primitive array holds the boxed default value, so reading it back gives
	    // the wrapper class, e.g. int gives Integer.
	    return Array.get(Array.newInstance(type, 1), 0).getClass();
	}
	
	/**
	 * Callers only pass non-empty lists, since get(0) below needs a first element to type the
	 * array.
	 */
	private Object[] resolveArray(final List<Bean> array) {
	    final List<Object> arrayList = new ArrayList<Object>();
	    for (final Bean bean : array) {
	        arrayList.add(getBeanInstance(bean));
	    }
	
	    Class<?> lastClass = null;
	    for (final Object object : arrayList) {
	        final Class<? extends Object> clazz = object.getClass();
	        // All elements must share exactly the same runtime class; subclasses of a common type
	        // are rejected.
	        if (lastClass != null && !lastClass.equals(clazz)) {
	            throw new IllegalStateException("array has to have the same types as content");
	        }
	        lastClass = clazz;
	    }
	
	    final Object tmp = Array.newInstance(arrayList.get(0).getClass(), arrayList.size());
	    // The result is typed by the first element's class, e.g. two Foo beans give a Foo[2], so
	    // it can match a Foo[] constructor parameter.
	    return arrayList.toArray((Object[])tmp);
	}
	
	/**
	 * Without a type the value converts as a String; a type that resolves to no converter makes
	 * the result null, and the argument is then dropped.
	 */
	private Object convertValue(final String className, final String value) {
	    final TypeConverter typeConverter;
	    if (className != null) {
	        typeConverter = resolveTypeConverter(className);
	    } else {
	        typeConverter = new TypeConverter(String.class);
	    }
	
	    if (typeConverter != null) {
	        return typeConverter.convert(value);
	    }
	    return null;
	}
	
	/**
	 * Elements that only reference another id are resolved through findBean; inline elements are
	 * instantiated directly, and both go through the instance cache.
	 */
	private List<Object> resolveBeanList(final List<Bean> beans) {
	    final List<Object> objectList = new ArrayList<Object>(beans.size());
	    for (final Bean bean : beans) {
	        final String referencedBeanId = bean.getReferencedBeanId();
	
	        if (referencedBeanId != null) {
	            final Bean referedBean = findBean(referencedBeanId);
	            objectList.add(getBeanInstance(referedBean));
	        } else {
	            objectList.add(getBeanInstance(bean));
	        }
	    }
	    return objectList;
	}	
	
	/**
	 * A null bean value keeps its key, mapped to null.
	 */
	private Map<String, Object> resolveBeanMap(final Map<String, Bean> map) {
	
	    final Set<Map.Entry<String, Bean>> entrySet = map.entrySet();
	    final Map<String, Object> returnedMap = new HashMap<String, Object>(map.size());
	    if (entrySet != null && !entrySet.isEmpty()) {
	        for (final Map.Entry<String, Bean> entry : entrySet) {
	            final String key = entry.getKey();
	            final Bean value = entry.getValue();
	            final Object instance = (value != null ? getBeanInstance(value) : null);
	            returnedMap.put(key, instance);
	        }
	    }
	
	    return returnedMap;
	}
	
	/**
	 * Precedence here is value, then array, then ref, then bean, then map, which differs from
	 * constructor arguments; an array becomes a List here, not a Java array.
	 */
	private Object resolvePropertyValue(final Property property) {
	    final String value = property.getValue();
	    final String ref = property.getRef();
	    final Map<String, Bean> map = property.getMap();
	    final Bean bean = property.getBean();
	    final List<Bean> array = property.getArray();
	    if (value != null) {
	        return convertPropertyValue(property);
	    } else if (array != null && !array.isEmpty()) {
	        return resolveBeanList(array);
	    } else if (ref != null) {
	        return getReferencedInstance(ref);
	    } else if (bean != null) {
	        return getBeanInstance(bean);
	    } else if (map != null && !map.isEmpty()) {
	        return resolveBeanMap(map);
	    } else {
	        LOG.warn("property {} has no value, array, bean, map nor ref", property);
	        return null;
	    }
	}
	
	private Object convertPropertyValue(final Property property) {
	    final String strType = property.getType();
	
	    // A missing or unrecognised type stays UNKNOWN and falls through to the default branch.
	    PropertyType type = PropertyType.UNKNOWN;
	
	    if (strType != null) {
	        try {
	            type = PropertyType.valueOf(strType.toUpperCase(Locale.ROOT));
	        } catch (IllegalArgumentException e) {
	            LOG.warn("encountered unknown property type {} for property {} ({})",
	                    strType,
	                    property,
	                    e.getMessage()
	            );
	        }
	    }
	
	    Object convertedValue;
	
	    switch (type) {
	        case INTEGER:
	            // A value that fails to parse throws up to applyProperties, which logs it and
	            // skips the property.
	            convertedValue = Integer.valueOf(property.getValue());
	            break;
	        case BOOLEAN:
	            convertedValue = Boolean.valueOf(property.getValue());
	            break;
	        case FLOAT:
	            convertedValue = Float.valueOf(property.getValue());
	            break;
	        case URL:
	            convertedValue = Uri.parse(property.getValue());
	            break;
	        case PLATFORMCOLOR:
	            convertedValue = ColorParser.parseColor(property.getValue());
	            break;
	        case RECT:
	            convertedValue = parseRect(property.getValue());
	            break;
	        default: {
	            // A property named excludeFromPaging becomes a Boolean even when it declares no
	            // type.
	            if ("excludeFromPaging".equals(property.getName())) {
	                convertedValue = Boolean.valueOf(property.getValue());
	            } else {
	                convertedValue = property.getValue();
	            }
	            break;
	        }
	    }
	
	    return convertedValue;
	}
	
	private Rect parseRect(final String value) {
	    final Rect rect = new Rect();
	    if (value != null) {
	        // Braces are stripped and the text split on commas into left, top, width and height,
	        // e.g. "{10,20,30,40}" gives left 10, top 20, right 40, bottom 60; a null value gives
	        // an empty Rect.
	        final String[] split = value.replaceAll("[{}]", "").trim().split(",");
	        final int left = Integer.valueOf(split[0]);
	        final int top = Integer.valueOf(split[1]);
	        final int width = Integer.valueOf(split[2]);
	        final int height = Integer.valueOf(split[3]);
	        rect.set(left, top, left + width, top + height);
	    }
	    return rect;
	}
	
	/**
	 * Beans with neither id nor referenced id are never cached, so each request builds a new
	 * instance.
	 */
	private void cacheInstance(final String beanId, final Object object) {
	    if (beanId != null) {
	        instanceCache.put(beanId, object);
	    }
	}
	
	private Class<?> loadClass(final String name) {
	    // Only successful lookups are cached, so an unknown name is retried on every call.
	    if (name != null && !classCache.containsKey(name)) {
	        try {
	            final Class<?> clazz = Class.forName(name);
	            if (clazz != null) {
	                classCache.put(name, clazz);
	            }
	        } catch (final ClassNotFoundException e) {
	            LOG.warn("couldn't resolve class {}: {}", name, e.getMessage());
	            // The fallback prepends the package of PKObject, so a short name like "PKPage" is
	            // tried as a class in that package.
	            final Class<?> classInPackage = loadClassInPackage(name);
	            if (classInPackage != null) {
	                classCache.put(name, classInPackage);
	            }
	        }
	    }
	    return classCache.get(name);
	}

	
	private Class<?> loadClassInPackage(final String name) {
	    final String packageClassName = String.format("%s.%s",
	            PKObject.class.getPackage().getName(),
	            name
	    );
	
	    try {
	        return Class.forName(packageClassName);
	    } catch (final ClassNotFoundException e) {
	        LOG.warn("couldn't resolve concatenated class {}: {}", packageClassName, e.getMessage());
	        return null;
	    }
	}
	
	/**
	 * Definitions already registered by getBeanInstance win; otherwise the first source in parse
	 * order holding the id is used, and an unknown id gives null.
	 */
	public Bean findBean(final String id) {
	    Bean bean = null;
	    if (beanDefinitions.containsKey(id)) {
	        bean = beanDefinitions.get(id);
	    }
	
	    if (bean == null) {
	        for (final Beans beans : beansSources) {
	            final Bean beanInBeans = beans.getBean(id);
	            if (beanInBeans != null) {
	                bean = beanInBeans;
	                break;
	            }
	        }
	    }
	    return bean;
	}	
	
	public <T> T getBeanInstance(final Bean bean) {
	    if (bean == null) {
	        LOG.warn("getBeanInstance of null bean");
	        return null;
	    }
	
	    T result = null;
	
	    final String id = bean.getId();
	    final String refId = bean.getReferencedBeanId();
	    // The cache key is the bean's own id, or failing that the id it refers to.
	    final String beanId = id != null ? id : refId;
	    if (id != null && !beanDefinitions.containsKey(id)) {
	        beanDefinitions.put(id, bean);
	    }
	
	    if (instanceCache.containsKey(beanId)) {
	        result = (T) instanceCache.get(beanId);
	    }
	
	    // Null is never cached, so a null here always means the bean still has to be built.
	    if (result == null) {
	        // createBean already caches under the bean's own id; this also covers beans known only
	        // by a referenced id.
	        result = createBean(bean);
	        if (result != null) {
	            cacheInstance(beanId, result);
	        }
	    }
	
	    return result;
	}
	
	/**
	 * A cached instance is returned without consulting any definition; an id that is neither
	 * cached nor defined reaches getBeanInstance(null), which logs and returns null.
	 */
	public <T> T getReferencedInstance(final String beanId) {
	    if (instanceCache.containsKey(beanId)) {
	        return (T)instanceCache.get(beanId);
	    } else {
	        return getBeanInstance(findBean(beanId));
	    }
	}	
	
	public <T> T createBean(final Bean bean) {
	    Object result = null;
	    result = createInstance(bean);
	    if (result != null) {
	        if (bean.getId() != null) {
	            // The id is written into the object, and the object is cached before its
	            // properties are applied, so a property that refers back to this id gets this
	            // same, partly configured object instead of recursing.
	            BeanIntrospector.getInstance().setProperty(result, "id", bean.getId());
	            instanceCache.put(bean.getId(), result);
	        }
	    
	        applyProperties(bean, result);
	    }
	    return (T)result;
	}	
	
	/**
	 * On any parse error the exception is logged, null is returned and the list of sources is left
	 * unchanged.
	 */
	public Beans parseBeans(final InputStream beansStream) {
		try {
			final Beans beans = parser.parse(beansStream);
			beansSources.add(beans);
			return beans;
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			return null;
		}
	}	

	/**
	 * A loadable class name is tried first, then the named aliases; a null type gives null.
	 */
	public TypeConverter resolveTypeConverter(final String type) {
		TypeConverter result = null;
	
		if (type != null) {
			result = findClassConverter(type);
	
			if (result == null) {
				result = findNamedConverter(type);
			}
		}
		return result;
	}
	
	protected TypeConverter findClassConverter(final String type) {
		TypeConverter result = null;
		try {
			// Any class that can be loaded gets a converter; ClassNotFoundException is ignored so
			// the caller can fall back to named aliases.
			result = new TypeConverter(Class.forName(type));
		} catch (ClassNotFoundException e) {
		}
	
		return result;
	}
	
	protected TypeConverter findNamedConverter(final String type) {
		final ResolvableClass resolvableClass = ResolvableClass.fromString(type);
		TypeConverter result = null;
		switch (resolvableClass) {
			// STRING, BEAN and SELECTOR all convert values as plain strings.
			case STRING:
			case BEAN:
            case SELECTOR:
                result = new TypeConverter(String.class);
                break;
            case INTEGER:
                result = new TypeConverter(Integer.class);
                break;
            case URL:
                result = new TypeConverter(Uri.class);
                break;
            default:
                LOG.warn("unknown class {}", type);
                break;
        }
        return result;
    }
	
}
