package com.cydalix.ws;

/**
 *  Shopapi_rpc_responseCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
public abstract class Shopapi_rpc_responseCallbackHandler {
    /**
     * Every receiveResult/receiveError method in this class is an empty no-op. Each operation has
     * one pair, and a subclass overrides only the pairs it cares about. A result or error for an
     * operation that is not overridden is dropped without notice. This object is held only for the
     * subclass or caller, and nothing in this class reads it.
     */
    protected Object clientData;

    /**
     * User can pass in any object that needs to be accessed once the NonBlocking
     * Web service call is finished and appropriate method of this CallBack is called.
     *
     * @param clientData Object mechanism by which the user can pass in user data
     *                   that will be available at the time this callback is called.
     */
    public Shopapi_rpc_responseCallbackHandler(Object clientData) {
        // Stored as given; null is allowed.
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public Shopapi_rpc_responseCallbackHandler() {
        // Same state as passing null to the other constructor.
        this.clientData = null;
    }

    /**
     * Get the client data
     */
    public Object getClientData() {
        // Returns the stored reference set at construction.
        return clientData;
    }

    /**
     * auto generated Axis2 call back method for goods_cat method
     * override this method for handling normal response from goods_cat operation
     */
    public void receiveResultgoods_cat(Shopapi_rpc_responseStub.Goods_catResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from goods_cat operation
     */
    public void receiveErrorgoods_cat(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for modify_receiver method
     * override this method for handling normal response from modify_receiver operation
     */
    public void receiveResultmodify_receiver(Shopapi_rpc_responseStub.Modify_receiverResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from modify_receiver operation
     */
    public void receiveErrormodify_receiver(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for product_info method
     * override this method for handling normal response from product_info operation
     */
    public void receiveResultproduct_info(Shopapi_rpc_responseStub.Product_infoResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from product_info operation
     */
    public void receiveErrorproduct_info(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for set_default method
     * override this method for handling normal response from set_default operation
     */
    public void receiveResultset_default(Shopapi_rpc_responseStub.Set_defaultResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from set_default operation
     */
    public void receiveErrorset_default(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for getDiscussInfo method
     * override this method for handling normal response from getDiscussInfo operation
     */
    public void receiveResultgetDiscussInfo(Shopapi_rpc_responseStub.GetDiscussInfoResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from getDiscussInfo operation
     */
    public void receiveErrorgetDiscussInfo(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for goods_props method
     * override this method for handling normal response from goods_props operation
     */
    public void receiveResultgoods_props(Shopapi_rpc_responseStub.Goods_propsResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from goods_props operation
     */
    public void receiveErrorgoods_props(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for order_info method
     * override this method for handling normal response from order_info operation
     */
    public void receiveResultorder_info(Shopapi_rpc_responseStub.Order_infoResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from order_info operation
     */
    public void receiveErrororder_info(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for cat_goods method
     * override this method for handling normal response from cat_goods operation
     */
    public void receiveResultcat_goods(Shopapi_rpc_responseStub.Cat_goodsResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from cat_goods operation
     */
    public void receiveErrorcat_goods(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for addFav method
     * override this method for handling normal response from addFav operation
     */
    public void receiveResultaddFav(Shopapi_rpc_responseStub.AddFavResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from addFav operation
     */
    public void receiveErroraddFav(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for get_good_info method
     * override this method for handling normal response from get_good_info operation
     */
    public void receiveResultget_good_info(Shopapi_rpc_responseStub.Get_good_infoResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from get_good_info operation
     */
    public void receiveErrorget_good_info(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for getDefaultAddr method
     * override this method for handling normal response from getDefaultAddr operation
     */
    public void receiveResultgetDefaultAddr(Shopapi_rpc_responseStub.GetDefaultAddrResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from getDefaultAddr operation
     */
    public void receiveErrorgetDefaultAddr(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for getMemberDiscuss method
     * override this method for handling normal response from getMemberDiscuss operation
     */
    public void receiveResultgetMemberDiscuss(Shopapi_rpc_responseStub.GetMemberDiscussResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from getMemberDiscuss operation
     */
    public void receiveErrorgetMemberDiscuss(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for change_password method
     * override this method for handling normal response from change_password operation
     */
    public void receiveResultchange_password(Shopapi_rpc_responseStub.Change_passwordResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from change_password operation
     */
    public void receiveErrorchange_password(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for get_member_mobile method
     * override this method for handling normal response from get_member_mobile operation
     */
    public void receiveResultget_member_mobile(Shopapi_rpc_responseStub.Get_member_mobileResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from get_member_mobile operation
     */
    public void receiveErrorget_member_mobile(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for memberOrderList method
     * override this method for handling normal response from memberOrderList operation
     */
    public void receiveResultmemberOrderList(Shopapi_rpc_responseStub.MemberOrderListResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from memberOrderList operation
     */
    public void receiveErrormemberOrderList(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for getGoodDiscuss method
     * override this method for handling normal response from getGoodDiscuss operation
     */
    public void receiveResultgetGoodDiscuss(Shopapi_rpc_responseStub.GetGoodDiscussResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from getGoodDiscuss operation
     */
    public void receiveErrorgetGoodDiscuss(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for cat_props method
     * override this method for handling normal response from cat_props operation
     */
    public void receiveResultcat_props(Shopapi_rpc_responseStub.Cat_propsResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from cat_props operation
     */
    public void receiveErrorcat_props(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for check_user method
     * override this method for handling normal response from check_user operation
     */
    public void receiveResultcheck_user(Shopapi_rpc_responseStub.Check_userResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from check_user operation
     */
    public void receiveErrorcheck_user(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for create_member method
     * override this method for handling normal response from create_member operation
     */
    public void receiveResultcreate_member(Shopapi_rpc_responseStub.Create_memberResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from create_member operation
     */
    public void receiveErrorcreate_member(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for getMemberAddr method
     * override this method for handling normal response from getMemberAddr operation
     */
    public void receiveResultgetMemberAddr(Shopapi_rpc_responseStub.GetMemberAddrResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from getMemberAddr operation
     */
    public void receiveErrorgetMemberAddr(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for del_rec method
     * override this method for handling normal response from del_rec operation
     */
    public void receiveResultdel_rec(Shopapi_rpc_responseStub.Del_recResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from del_rec operation
     */
    public void receiveErrordel_rec(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for get_goods_price method
     * override this method for handling normal response from get_goods_price operation
     */
    public void receiveResultget_goods_price(Shopapi_rpc_responseStub.Get_goods_priceResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from get_goods_price operation
     */
    public void receiveErrorget_goods_price(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for upd_pwd method
     * override this method for handling normal response from upd_pwd operation
     */
    public void receiveResultupd_pwd(Shopapi_rpc_responseStub.Upd_pwdResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from upd_pwd operation
     */
    public void receiveErrorupd_pwd(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for get_member_fav method
     * override this method for handling normal response from get_member_fav operation
     */
    public void receiveResultget_member_fav(Shopapi_rpc_responseStub.Get_member_favResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from get_member_fav operation
     */
    public void receiveErrorget_member_fav(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for get_member_lv method
     * override this method for handling normal response from get_member_lv operation
     */
    public void receiveResultget_member_lv(Shopapi_rpc_responseStub.Get_member_lvResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from get_member_lv operation
     */
    public void receiveErrorget_member_lv(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for getMembermsg method
     * override this method for handling normal response from getMembermsg operation
     */
    public void receiveResultgetMembermsg(Shopapi_rpc_responseStub.GetMembermsgResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from getMembermsg operation
     */
    public void receiveErrorgetMembermsg(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for delFav method
     * override this method for handling normal response from delFav operation
     */
    public void receiveResultdelFav(Shopapi_rpc_responseStub.DelFavResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from delFav operation
     */
    public void receiveErrordelFav(Exception e) {
    }

    /**
     * auto generated Axis2 call back method for reset_password method
     * override this method for handling normal response from reset_password operation
     */
    public void receiveResultreset_password(Shopapi_rpc_responseStub.Reset_passwordResponse result) {
    }

    /**
     * auto generated Axis2 Error handler
     * override this method for handling error response from reset_password operation
     */
    public void receiveErrorreset_password(Exception e) {
    }
}
