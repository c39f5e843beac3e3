/*
 * Forwards each call on a one-interface proxy to a named method of a fixed target, by reflection.
 * makeProxy stores the target, the method name and fixed extra arguments in a handler, and invoke
 * matches the target method by argument classes and calls it with the call's own arguments
 * followed by the fixed ones.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.apache.log4j.Logger;

/**
 * Every call of an interface method, whatever the method, goes to the named target method with the
 * call's arguments, then the fixed ones. equals, hashCode and toString are the proxy's own.
 */
public class ProxyListener implements InvocationHandler {

    private static Logger logger = Utils.getLogger(ProxyListener.class);
    Object target;
    String methodName;
    Object[] methodArgs;

    public static Object makeProxy(Object target, String methodName,
	    Class impl, Object[] args) {
	ClassLoader loader = target.getClass().getClassLoader();
	ProxyListener handler = new ProxyListener();
	handler.target = target;
	handler.methodName = methodName;
	handler.methodArgs = args;
	return Proxy.newProxyInstance(loader, new Class[]{impl}, handler);
    }

    public Object invoke(Object proxy, Method method, Object[] args) {
	if (method.getDeclaringClass() == Object.class) {
	    // equals, hashCode and toString are the proxy's own, by identity.
	    if (method.getName().equals("equals")) {
		return Boolean.valueOf(proxy == args[0]);
	    }
	    if (method.getName().equals("hashCode")) {
		return Integer.valueOf(System.identityHashCode(proxy));
	    }
	    // Any other Object method, toString included, answers with this handler's toString, not
	    // the target's.
	    return toString();
	}
	try {
	    // getMethod matches exact public parameter types: the first call argument's runtime class,
	    // then each fixed argument's class, so an ActionEvent call with fixed arguments {"save"}
	    // needs a target method taking (ActionEvent, String).
	    Method targetMethod = target.getClass().getMethod(methodName,
		    getArgTypes(args));
	    return targetMethod.invoke(target, getArgs(args));
	} catch (Exception e) {
	    logger.debug("Error in ProxyListener.invoke", e);
	    logger.error("Error in ProxyListener.invoke", e);
	    // A missing method, a null or absent first argument, a null fixed argument or a failing
	    // target method all end here, returning null.
	    return null;
	}
    }

    private Class[] getArgTypes(Object[] args) {
	Class[] argTypes = new Class[methodArgs.length + 1];
	argTypes[0] = args[0].getClass();
	for (int i = 0; i < methodArgs.length; i++) {
	    argTypes[i + 1] = methodArgs[i].getClass();
	}

	return argTypes;
    }

    private Object[] getArgs(Object[] args) {
	Object[] allArgs = new Object[args.length + methodArgs.length];
	int j = 0;
	for (j = 0; j < args.length; j++) {
	    allArgs[j] = args[j];
	}

	for (int i = 0; i < methodArgs.length; i++) {
	    allArgs[j + i] = methodArgs[i];
	}

	return allArgs;
    }
}
