/*
 * Checks an object against its bean-validation constraints and turns any violation into a
 * CommonRuntimeException.
 */
package com.cydalix.util;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.hibernate.validator.messageinterpolation.ParameterMessageInterpolator;

import com.cydalix.exception.CommonRuntimeException;

/**
 * 按 javax.validation 注解校验参数对象 (hibernate-validator; 消息不用 EL)
 */
public final class ParamValidUtil {

    /**
     * Built once and shared. ParameterMessageInterpolator fills message parameters without needing
     * an expression-language implementation on the classpath.
     */
    private static final Validator VALIDATOR = Validation.byDefaultProvider().configure()
            .messageInterpolator(new ParameterMessageInterpolator()).buildValidatorFactory().getValidator();

    private ParamValidUtil() {
    }

    /** 有违反约束的字段时抛出 CommonRuntimeException, 消息列出各字段与原因 */
    public static void validate(Object param) {
        // A null object is rejected outright instead of being passed to the validator.
        if (param == null) {
            throw new CommonRuntimeException("参数不能为空");
        }
        Set<ConstraintViolation<Object>> violations = VALIDATOR.validate(param);
        if (!violations.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (ConstraintViolation<Object> v : violations) {
                // Each entry is "path message", joined by "; ". The entries come from a Set, so
                // their order is not fixed.
                sb.append(sb.length() == 0 ? "" : "; ").append(v.getPropertyPath()).append(' ').append(v.getMessage());
            }
            throw new CommonRuntimeException(sb.toString());
        }
    }
}
