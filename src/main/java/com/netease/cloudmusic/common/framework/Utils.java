/*
 * Reflection helpers that read the type arguments of a class's direct generic superclass. They
 * build view-holder objects from a data binding by finding a matching constructor, and turn
 * org.json input into the declared type argument with fastjson. getParameterizedType and both
 * autoParse methods do the same lookup: getGenericSuperclass, then the argument at index.
 */
package com.netease.cloudmusic.common.framework;

import androidx.databinding.ViewDataBinding;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.netease.cloudmusic.common.BuildConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {

  public static Class getParameterizedType(Class holderClazz, int index) {
    // Precondition: holderClazz must directly extend a parameterized type, or this cast throws
    // ClassCastException.
    ParameterizedType pt = (ParameterizedType) holderClazz.getGenericSuperclass();
    if (pt != null) {
      Type[] types = pt.getActualTypeArguments();
      // An index past the last argument falls through to return null.
      if (types.length > index) {
        Type type = types[index];
        if (type instanceof Class) {
          return (Class) type;
        }
        // A generic argument such as List<Foo> yields its raw class, List.class; type variables
        // and wildcards give Object.class.
        if (type instanceof ParameterizedType) {
          return (Class) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
      }
    }
    return null;
  }

  /**
   * create new instance, private or protected inner class support
   */
  public static Object newVHInstance(ViewDataBinding binding, Class vhClazz) {
    if (vhClazz == null) {
      return null;
    }
    try {
      // Classes that are not members, and static member classes, are looked up with the binding as
      // the only constructor argument.
      if (!vhClazz.isMemberClass()) {
        Constructor constructor = getConstructoreResursively(vhClazz, null, binding.getClass());
        constructor.setAccessible(true);
        return constructor.newInstance(binding);
      } else if ((vhClazz.getModifiers() & Modifier.STATIC) != 0) {
        Constructor constructor = getConstructoreResursively(vhClazz, null, binding.getClass());
        constructor.setAccessible(true);
        return constructor.newInstance(binding);
      } else {
        // Non-static inner classes throw in debug builds; in release builds a new outer instance
        // is made and passed as the first argument.
        if (BuildConfig.DEBUG) {
          throw new RuntimeException("do not use not static memberClass, which may cause uncertain problem");
        } else {
          Class outerClazz = vhClazz.getDeclaringClass();
          if(outerClazz != null) {
            Constructor constructor = getConstructoreResursively(vhClazz, outerClazz, binding.getClass());
            constructor.setAccessible(true);
            // The outer object is freshly created, not an existing one, and needs an accessible
            // no-arg constructor; otherwise the exception is caught below.
            return constructor.newInstance(outerClazz.newInstance(), binding);
          }
        }
      }
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (ClassCastException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Walks up the binding's class hierarchy until clazz declares a constructor taking that type. A
   * concrete binding subclass therefore matches a constructor declared for its parent binding
   * class. A non-static inner class's constructor takes its outerClazz instance first.
   */
  private static Constructor getConstructoreResursively(Class clazz,Class outerClazz,Class parameterType) throws NoSuchMethodException{
    while (parameterType != null) {
      try {
        return outerClazz == null ? clazz.getDeclaredConstructor( parameterType) : clazz.getDeclaredConstructor(outerClazz, parameterType);
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
        // On a miss, retry with the parameter type's superclass; after Object the type becomes
        // null, and the loop ends in NoSuchMethodException.
        parameterType = parameterType.getSuperclass();
      }
    }
    throw new NoSuchMethodException();
  }

  public static Object autoParseJsonArray(JSONArray data, Class ownerClazz, int index) {
    // This cast sits outside the try, so a non-parameterized superclass throws rather than
    // returning null.
    ParameterizedType pt = (ParameterizedType) ownerClazz.getGenericSuperclass();
    if (pt != null) {
      try {
        Type[] parameterizedTypes = pt.getActualTypeArguments();
        if (parameterizedTypes.length >= index + 1) {
          Type type = parameterizedTypes[index];
          if (type instanceof ParameterizedType) {
            ParameterizedType pType = ((ParameterizedType) type);
            Type rawType = pType.getRawType();
            // Only a parameterized List-type argument is parsed, with the full generic type so
            // elements get their declared class; e.g. List<Foo> turns the array into Foo objects.
            // Any exception yields null.
            if (rawType instanceof Class && List.class.isAssignableFrom(((Class) rawType))) {
              return JSON.parseObject(data.toString(), pType);
            }
          }
        }
      } catch (Exception e) {
      }
    }
    return null;
  }

  public static Object autoParseJsonData(JSONObject autoParse, Class ownerClazz, int index) {
    ParameterizedType pt = (ParameterizedType) ownerClazz.getGenericSuperclass();
    if (pt != null) {
      try {
        Type[] parameterizedTypes = pt.getActualTypeArguments();
        if (parameterizedTypes.length >= index + 1) {
          Type type = parameterizedTypes[index];
          if (type instanceof Class) {
            // AbsModel subclasses are created through a no-arg constructor and parse themselves
            // with commonParseJson; if creation fails, the plain fastjson parse below is used.
            if (AbsModel.class.isAssignableFrom((Class<?>) type)) {
              try {
                Object instance = ((Class<?>) type).newInstance();
                return ((AbsModel) instance).commonParseJson(autoParse);
              } catch (IllegalAccessException e) {
                e.printStackTrace();
              } catch (InstantiationException e) {
                e.printStackTrace();
              }
            }
            return JSON.parseObject(autoParse.toString(), type);
          } else if (type instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) type;
            Type rawType = pType.getRawType();
            if (rawType instanceof Class && List.class.isAssignableFrom((Class) rawType)) {
              // List types prefer the itemList field: {"itemList":[...]} parses just that array. A
              // missing or JSON-null field, or a fastjson failure, falls back to parsing the whole
              // object.
              if (!autoParse.isNull("itemList")) {
                try {
                  return JSON.parseObject(autoParse.opt("itemList").toString(), pType);
                } catch (JSONException ignored) {
                }
              }
            }
            return JSON.parseObject(autoParse.toString(), type);
          } else if (type instanceof TypeVariable) {
            return JSON.parseObject(autoParse.toString(), type);
          } else if (type instanceof WildcardType) {
            return JSON.parseObject(autoParse.toString(), type);
          }
        }
      } catch (JSONException ignored) {
      }
    }
    return null;
  }
}
