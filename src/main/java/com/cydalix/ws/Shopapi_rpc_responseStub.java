/*
 * The three public operations copy their request bean's fields into name and value pairs, hand
 * them to invoke, and wrap the returned string in the matching response bean without parsing it.
 * invoke builds the envelope, posts it on a new HttpURLConnection, parses the reply and returns
 * one element's text. The only instance state is the final endpoint URL set in the constructor.
 * Nothing is kept between calls, and no call order is required.
 */
package com.cydalix.ws;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Iterator;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.AxisFault;

/**
 * Client of the 1919 shop web service (shopapi_rpc_response), SOAP 1.1 over HTTP. Only the member
 * operations the project calls are here: create_member, check_user and upd_pwd. Each request is the
 * element {NAMESPACE}operation with one child per non-null part; the reply body holds
 * {NAMESPACE}operationResponse whose child element (named after the operation) carries the result
 * JSON string. The envelope is built and read with Axiom; a SOAP fault, an HTTP error or an I/O
 * failure becomes an AxisFault. The other operations of the service appear only as the response
 * types that Shopapi_rpc_responseCallbackHandler names.
 */
public class Shopapi_rpc_responseStub {

    /**
     * Used both as the namespace of the operation element (prefix "ns") and inside the SOAPAction
     * header, for example urn:shopapi_rpc_response#check_user.
     */
    public static final String NAMESPACE = "urn:shopapi_rpc_response";

    /**
     * Endpoint for the no-argument constructor: system property ws1919.url, else a loopback address.
     */
    public static final String DEFAULT_ENDPOINT =
            System.getProperty("ws1919.url", "http://127.0.0.1:19190/shopapi_rpc_response");

    /**
     * Connect timeout in milliseconds (10 s) set on every connection; when it expires the
     * SocketTimeoutException is wrapped into an AxisFault by invoke's generic catch.
     */
    private static final int CONNECT_TIMEOUT = 10000;

    /**
     * Read timeout in milliseconds (30 s); a reply that stalls longer fails the same way as a
     * connect timeout.
     */
    private static final int READ_TIMEOUT = 30000;

    /**
     * Parsed once in the constructor; each invoke opens a new connection to it.
     */
    private final URL endpoint;

    /**
     * DEFAULT_ENDPOINT is fixed when the class is initialised, so setting ws1919.url after that
     * does not change the endpoint of later stubs.
     */
    public Shopapi_rpc_responseStub() throws AxisFault {
        this(DEFAULT_ENDPOINT);
    }

    /**
     * Only the URL syntax is checked here; an unreachable host shows up at the first call.
     * MalformedURLException becomes AxisFault so callers handle a single exception type.
     */
    public Shopapi_rpc_responseStub(String targetEndpoint) throws AxisFault {
        try {
            this.endpoint = new URL(targetEndpoint);
        } catch (MalformedURLException e) {
            throw new AxisFault("Invalid endpoint: " + targetEndpoint, e);
        }
    }

    /**
     * sign_info is the single part; if it is null the operation element is sent with no children.
     */
    public Create_memberResponse create_member(Create_member request) throws RemoteException {
        Create_memberResponse response = new Create_memberResponse();
        response.setCreate_member(invoke("create_member", "sign_info", request.getSign_info()));
        return response;
    }

    /**
     * Parts go in the order userName, email, mobile, pwd; a null field is left out of the request
     * instead of being sent empty, as when a caller passes a null email.
     */
    public Check_userResponse check_user(Check_user request) throws RemoteException {
        Check_userResponse response = new Check_userResponse();
        response.setCheck_user(invoke("check_user", "userName", request.getUserName(), "email", request.getEmail(),
                "mobile", request.getMobile(), "pwd", request.getPwd()));
        return response;
    }

    /**
     * Same pattern as check_user with the parts account, pwd and token.
     */
    public Upd_pwdResponse upd_pwd(Upd_pwd request) throws RemoteException {
        Upd_pwdResponse response = new Upd_pwdResponse();
        response.setUpd_pwd(invoke("upd_pwd", "account", request.getAccount(), "pwd", request.getPwd(), "token",
                request.getToken()));
        return response;
    }

    /**
     * Sends one operation with its parts (name, value pairs) and returns the text of the result.
     */
    private String invoke(String operation, String... parts) throws AxisFault {
        // A new SOAP 1.1 factory envelope is built on every call, so nothing from an earlier
        // request carries over.
        SOAPFactory factory = OMAbstractFactory.getSOAP11Factory();
        SOAPEnvelope envelope = factory.getDefaultEnvelope();
        OMNamespace ns = factory.createOMNamespace(NAMESPACE, "ns");
        OMElement operationElement = factory.createOMElement(operation, ns);
        // parts is read in pairs, a name at an even index and its value at the next; the i + 1
        // bound drops a trailing unpaired name, so three strings send only the first pair.
        for (int i = 0; i + 1 < parts.length; i += 2) {
            if (parts[i + 1] != null) {
                // The child is created with a null namespace, so part names go out unqualified
                // under the qualified operation element.
                factory.createOMElement(parts[i], null, operationElement).setText(parts[i + 1]);
            }
        }
        envelope.getBody().addChild(operationElement);
        HttpURLConnection connection = null;
        try {
            // Serialising into memory first means an envelope error surfaces before any connection
            // is opened.
            ByteArrayOutputStream requestBytes = new ByteArrayOutputStream();
            envelope.serialize(requestBytes);
            connection = (HttpURLConnection) endpoint.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            // The header value is quoted, for example "urn:shopapi_rpc_response#upd_pwd" including
            // the quote marks.
            connection.setRequestProperty("SOAPAction", "\"" + NAMESPACE + "#" + operation + "\"");
            OutputStream out = connection.getOutputStream();
            try {
                requestBytes.writeTo(out);
            } finally {
                // Closing the output stream completes the request body before getResponseCode
                // reads the reply.
                out.close();
            }
            int status = connection.getResponseCode();
            // For status 400 and above getInputStream would throw, so the body is read from the
            // error stream, which is where a SOAP fault sent with HTTP 500 is found.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // getErrorStream returns null when the server sent no body; then only the status and
            // endpoint are reported.
            if (in == null) {
                throw new AxisFault("HTTP " + status + " from " + endpoint);
            }
            try {
                // The reply is parsed as UTF-8 whatever the response's Content-Type says.
                SOAPBody body = OMXMLBuilderFactory.createSOAPModelBuilder(in, "UTF-8").getSOAPEnvelope().getBody();
                if (body.hasFault()) {
                    // The fault is carried inside the AxisFault and passes unchanged through the
                    // catch below.
                    throw new AxisFault(body.getFault());
                }
                OMElement responseElement = body.getFirstElement();
                if (responseElement == null) {
                    throw new AxisFault("Empty response of " + operation + ", HTTP " + status);
                }
                Iterator<?> children = responseElement.getChildElements();
                // For a reply like check_userResponse with one check_user child, the child's text
                // (the result string) is returned; with no child element, the response element's
                // own text is used.
                return children.hasNext() ? ((OMElement) children.next()).getText() : responseElement.getText();
            } finally {
                in.close();
            }
        } catch (AxisFault e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, such as I/O, a timeout, malformed XML or an unexpected node type,
            // is wrapped with the operation name and endpoint.
            throw new AxisFault("Call " + operation + " on " + endpoint + " failed: " + e.getMessage(), e);
        } finally {
            // connection is still null when the failure happened before openConnection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Request bean for create_member; its field is sent as the part sign_info.
     */
    public static class Create_member {
        private String sign_info;

        public String getSign_info() {
            return sign_info;
        }

        public void setSign_info(String sign_info) {
            this.sign_info = sign_info;
        }
    }

    /**
     * Holds the raw result string of create_member exactly as invoke returned it.
     */
    public static class Create_memberResponse {
        private String create_member;

        public String getCreate_member() {
            return create_member;
        }

        public void setCreate_member(String create_member) {
            this.create_member = create_member;
        }
    }

    /**
     * Request bean for check_user; each field is sent under its own name when it is not null.
     */
    public static class Check_user {
        private String userName;
        private String email;
        private String mobile;
        private String pwd;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }

    /**
     * Raw result string of check_user.
     */
    public static class Check_userResponse {
        private String check_user;

        public String getCheck_user() {
            return check_user;
        }

        public void setCheck_user(String check_user) {
            this.check_user = check_user;
        }
    }

    /**
     * Request bean for upd_pwd, sent as parts account, pwd and token.
     */
    public static class Upd_pwd {
        private String account;
        private String pwd;
        private String token;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Raw result string of upd_pwd.
     */
    public static class Upd_pwdResponse {
        private String upd_pwd;

        public String getUpd_pwd() {
            return upd_pwd;
        }

        public void setUpd_pwd(String upd_pwd) {
            this.upd_pwd = upd_pwd;
        }
    }

    // Responses of the operations this client does not call; named by the callback handler.
    public static class Goods_catResponse {
    }

    public static class Modify_receiverResponse {
    }

    public static class Product_infoResponse {
    }

    public static class Set_defaultResponse {
    }

    public static class GetDiscussInfoResponse {
    }

    public static class Goods_propsResponse {
    }

    public static class Order_infoResponse {
    }

    public static class Cat_goodsResponse {
    }

    public static class AddFavResponse {
    }

    public static class Get_good_infoResponse {
    }

    public static class GetDefaultAddrResponse {
    }

    public static class GetMemberDiscussResponse {
    }

    public static class Change_passwordResponse {
    }

    public static class Get_member_mobileResponse {
    }

    public static class MemberOrderListResponse {
    }

    public static class GetGoodDiscussResponse {
    }

    public static class Cat_propsResponse {
    }

    public static class GetMemberAddrResponse {
    }

    public static class Del_recResponse {
    }

    public static class Get_goods_priceResponse {
    }

    public static class Get_member_favResponse {
    }

    public static class Get_member_lvResponse {
    }

    public static class GetMembermsgResponse {
    }

    public static class DelFavResponse {
    }

    public static class Reset_passwordResponse {
    }
}
