package com.obvenia.im.model;

import com.obvenia.im.model.bean.BalanceHelperBean;
import com.obvenia.im.model.bean.BetItemBean;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.model.bean.GameMessage;
import com.obvenia.im.model.bean.GroupMessage;
import com.obvenia.im.model.bean.HelperMessage;
import com.obvenia.im.model.bean.HongBaoCaiBetBean;
import com.obvenia.im.model.bean.Message;
import com.obvenia.im.model.bean.NewFriendApply;
import com.obvenia.im.model.bean.RecentMessages;
import com.obvenia.im.model.bean.UserCache;
import com.obvenia.im.model.bean.WaiterMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.BetApi;
import local.LocalStore;
import net.ApiCall;

/**
 * Exposes the remote API and the local store through one object; every call is forwarded unchanged.
 */
public class MessageRepository implements BetApi, LocalStore {
    /**
     * Every remote-API method below forwards to this field. Nothing here retries, caches or
     * changes the returned call.
     */
    BetApi remoteSource;
    /**
     * Every local-store method forwards to this field. Writes and reads go straight through, so
     * results reflect only what the store itself holds.
     */
    LocalStore localSource;

    /**
     * Neither argument is checked for null. A null source only fails when a method routed to it is
     * first called, with a NullPointerException from that forwarding line.
     */
    public MessageRepository(BetApi api, LocalStore store) {
        this.remoteSource = api;
        this.localSource = store;
    }
    @Override
    public  ApiCall<String> p2(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,int arg5,int arg6) {
        return remoteSource. p2(arg1,arg2,arg3,arg4,arg5,arg6);
    }

    @Override
    public  ApiCall<String> a1(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,int arg5,int arg6) {
        return remoteSource. a1(arg1,arg2,arg3,arg4,arg5,arg6);
    }

    @Override
    public  ApiCall<String> U(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,int arg5,int arg6) {
        return remoteSource. U(arg1,arg2,arg3,arg4,arg5,arg6);
    }

    @Override
    public  ApiCall<String> k2(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,int arg5,int arg6) {
        return remoteSource. k2(arg1,arg2,arg3,arg4,arg5,arg6);
    }

    @Override
    public  ApiCall<String> q2(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,java.lang.String arg5) {
        return remoteSource. q2(arg1,arg2,arg3,arg4,arg5);
    }

    @Override
    public  ApiCall<String> y1(java.lang.String arg1) {
        return remoteSource. y1(arg1);
    }

    @Override
    public  ApiCall<String> q1(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3) {
        return remoteSource. q1(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> b() {
        return remoteSource. b();
    }

    @Override
    public  ApiCall<String> s2() {
        return remoteSource. s2();
    }

    @Override
    public  ApiCall<String> z1(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. z1(arg1,arg2);
    }

    @Override
    public  ApiCall<String> f2() {
        return remoteSource. f2();
    }

    @Override
    public  ApiCall<String> v0(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,int arg5,int arg6) {
        return remoteSource. v0(arg1,arg2,arg3,arg4,arg5,arg6);
    }

    @Override
    public  ApiCall<String> U1(int arg1) {
        return remoteSource. U1(arg1);
    }

    @Override
    public  ApiCall<String> p(java.lang.String arg1) {
        return remoteSource. p(arg1);
    }

    @Override
    public  ApiCall<String> g(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. g(arg1,arg2);
    }

    @Override
    public  ApiCall<String> b2(int arg1) {
        return remoteSource. b2(arg1);
    }

    /**
     * The first parameter is a boxed Integer, so null can be passed. It is handed on as is and any
     * unboxing happens in the remote source.
     */
    @Override
    public  ApiCall<String> u1(java.lang.Integer arg1,java.lang.String arg2,java.lang.String arg3) {
        return remoteSource. u1(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> M(int arg1,java.lang.String arg2,java.lang.String arg3,int arg4,java.lang.String arg5) {
        return remoteSource. M(arg1,arg2,arg3,arg4,arg5);
    }

    /**
     * The list is passed by reference. Changes the caller makes before the call executes may be
     * seen by the remote source.
     */
    @Override
    public  ApiCall<String> i2(List<HongBaoCaiBetBean> arg1,int arg2) {
        return remoteSource. i2(arg1,arg2);
    }

    @Override
    public  ApiCall<String> t(){
        return remoteSource. t();
    }

    @Override
    public  ApiCall<String> x0(java.lang.String arg1) {
        return remoteSource. x0(arg1);
    }

    @Override
    public  ApiCall<String> A() {
        return remoteSource. A();
    }

    /**
     * A raw ArrayList is accepted and forwarded without any element type check. A list of the
     * wrong element type only fails where the remote source reads it.
     */
    @Override
    public  ApiCall<String> F1(java.util.ArrayList arg1) {
        return remoteSource. F1(arg1);
    }

    @Override
    public  ApiCall<String> m() {
        return remoteSource. m();
    }

    @Override
    public  ApiCall<String> a2(int arg1) {
        return remoteSource. a2(arg1);
    }

    @Override
    public  ApiCall<String> B0(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3) {
        return remoteSource. B0(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> m2(int arg1) {
        return remoteSource. m2(arg1);
    }

    @Override
    public  ApiCall<String> f1() {
        return remoteSource. f1();
    }

    @Override
    public  ApiCall<String> x(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3) {
        return remoteSource. x(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> w1(java.lang.String arg1,int arg2,int arg3,java.lang.String arg4) {
        return remoteSource. w1(arg1,arg2,arg3,arg4);
    }

    @Override
    public  ApiCall<String> D(int arg1) {
        return remoteSource. D(arg1);
    }

    @Override
    public  ApiCall<String> E1(int arg1) {
        return remoteSource. E1(arg1);
    }

    @Override
    public  ApiCall<String> k(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,java.lang.String arg5,int arg6) {
        return remoteSource. k(arg1,arg2,arg3,arg4,arg5,arg6);
    }

    @Override
    public  ApiCall<String> w(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,int arg4,int arg5) {
        return remoteSource. w(arg1,arg2,arg3,arg4,arg5);
    }

    @Override
    public  ApiCall<String> L1(int arg1,int arg2,int arg3) {
        return remoteSource. L1(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> y2() {
        return remoteSource. y2();
    }

    @Override
    public  ApiCall<String> o1(int arg1,java.lang.String arg2,int arg3) {
        return remoteSource. o1(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> Q0(java.lang.String arg1) {
        return remoteSource. Q0(arg1);
    }

    @Override
    public  ApiCall<String> Y0(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. Y0(arg1,arg2);
    }

    /**
     * The bet list is passed by reference, not copied. Changing it after this call may affect the
     * request.
     */
    @Override
    public  ApiCall<String> F(java.lang.String arg1,ArrayList<BetItemBean> arg2) {
        return remoteSource. F(arg1,arg2);
    }

    @Override
    public  ApiCall<String> m0(java.lang.String arg1,java.lang.String arg2,int arg3,int arg4) {
        return remoteSource. m0(arg1,arg2,arg3,arg4);
    }

    @Override
    public  ApiCall<String> I1(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4) {
        return remoteSource. I1(arg1,arg2,arg3,arg4);
    }

    @Override
    public  ApiCall<String> i(int arg1) {
        return remoteSource. i(arg1);
    }

    @Override
    public  ApiCall<String> s1() {
        return remoteSource. s1();
    }

    @Override
    public  ApiCall<String> y(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. y(arg1,arg2);
    }

    @Override
    public  ApiCall<String> g1() {
        return remoteSource. g1();
    }

    @Override
    public  ApiCall<String> u0() {
        return remoteSource. u0();
    }

    @Override
    public  ApiCall<String> C0() {
        return remoteSource. C0();
    }

    @Override
    public  ApiCall<String> h(int arg1) {
        return remoteSource. h(arg1);
    }

    @Override
    public  ApiCall<String> i1(int arg1,int arg2) {
        return remoteSource. i1(arg1,arg2);
    }

    @Override
    public  ApiCall<String> R0(int arg1,int arg2) {
        return remoteSource. R0(arg1,arg2);
    }

    @Override
    public  ApiCall<String> d0() {
        return remoteSource. d0();
    }

    @Override
    public  ApiCall<String> T() {
        return remoteSource. T();
    }

    @Override
    public  ApiCall<String> n2() {
        return remoteSource. n2();
    }

    @Override
    public  ApiCall<String> t1(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4) {
        return remoteSource. t1(arg1,arg2,arg3,arg4);
    }

    @Override
    public  ApiCall<String> Z(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3) {
        return remoteSource. Z(arg1,arg2,arg3);
    }

    /**
     * This and the other void methods mixed in among the remote calls (B1, C, G1) go to the local
     * store, not the remote API. Keep that routing when reordering or regrouping methods.
     */
    @Override
    public  void A1(java.lang.String arg1) {
        localSource.A1(arg1);
    }

    @Override
    public  ApiCall<String> s0(java.lang.String arg1) {
        return remoteSource. s0(arg1);
    }

    @Override
    public  ApiCall<String> I() {
        return remoteSource. I();
    }

    @Override
    public  ApiCall<String> K1(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. K1(arg1,arg2);
    }

    @Override
    public  ApiCall<String> H(java.lang.String arg1) {
        return remoteSource. H(arg1);
    }

    /**
     * Forwarded to the local store, not the remote API, like A1.
     */
    @Override
    public  void B1(java.lang.String arg1) {
        localSource.B1(arg1);
    }

    @Override
    public  ApiCall<String> q0(){
        return remoteSource. q0();
    }

    @Override
    public  ApiCall<String> c1() {
        return remoteSource. c1();
    }

    /**
     * Forwarded to the local store, not the remote API, like A1.
     */
    @Override
    public  void C(java.lang.String arg1,int arg2) {
        localSource.C(arg1,arg2);
    }

    @Override
    public  ApiCall<String> u() {
        return remoteSource. u();
    }

    @Override
    public  ApiCall<String> P0() {
        return remoteSource. P0();
    }

    /**
     * The map is forwarded by reference. Its contents are not validated here.
     */
    @Override
    public  ApiCall<String> N1(java.util.Map<java.lang.String, java.lang.String> arg1) {
        return remoteSource. N1(arg1);
    }

    @Override
    public  ApiCall<String> I0(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. I0(arg1,arg2);
    }

    @Override
    public  ApiCall<String> O1(int arg1) {
        return remoteSource. O1(arg1);
    }

    @Override
    public  ApiCall<String> z0() {
        return remoteSource. z0();
    }

    @Override
    public  ApiCall<String> n0(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,java.lang.String arg5,int arg6,int arg7,java.lang.String arg8) {
        return remoteSource. n0(arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8);
    }

    /**
     * Forwarded to the local store, not the remote API, like A1.
     */
    @Override
    public  void G1() {
        localSource.G1();
    }

    @Override
    public  ApiCall<String> n1(java.lang.String arg1) {
        return remoteSource. n1(arg1);
    }

    @Override
    public  ApiCall<String> p1(int arg1,int arg2) {
        return remoteSource. p1(arg1,arg2);
    }

    @Override
    public  ApiCall<String> p0(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. p0(arg1,arg2);
    }

    @Override
    public  ApiCall<String> z(int arg1) {
        return remoteSource. z(arg1);
    }

    @Override
    public  ApiCall<String> O0(int arg1) {
        return remoteSource. O0(arg1);
    }

    @Override
    public  ApiCall<String> W(java.lang.String arg1,java.lang.String arg2,ArrayList<BetItemBean> arg3) {
        return remoteSource. W(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> g0(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3) {
        return remoteSource. g0(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> D0(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,int arg5,int arg6) {
        return remoteSource. D0(arg1,arg2,arg3,arg4,arg5,arg6);
    }

    @Override
    public  ApiCall<String> o2() {
        return remoteSource. o2();
    }

    @Override
    public  ApiCall<String> M1(int arg1) {
        return remoteSource. M1(arg1);
    }

    @Override
    public  ApiCall<String> w2(java.lang.String arg1) {
        return remoteSource. w2(arg1);
    }

    @Override
    public  ApiCall<String> X1(java.lang.String arg1) {
        return remoteSource. X1(arg1);
    }

    @Override
    public  ApiCall<String> e0(java.lang.String arg1,java.lang.String arg2,ArrayList<BetItemBean> arg3) {
        return remoteSource. e0(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> K0(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,int arg4,int arg5) {
        return remoteSource. K0(arg1,arg2,arg3,arg4,arg5);
    }

    @Override
    public  ApiCall<String> x1(int arg1,int arg2) {
        return remoteSource. x1(arg1,arg2);
    }

    @Override
    public  ApiCall<String> a0() {
        return remoteSource. a0();
    }

    @Override
    public  ApiCall<String> j0(int arg1,java.lang.String arg2) {
        return remoteSource. j0(arg1,arg2);
    }

    @Override
    public  ApiCall<String> h1() {
        return remoteSource. h1();
    }

    @Override
    public  ApiCall<String> U0(java.lang.String arg1,java.lang.String arg2,int arg3,int arg4) {
        return remoteSource. U0(arg1,arg2,arg3,arg4);
    }

    @Override
    public  ApiCall<String> S1(java.lang.String arg1) {
        return remoteSource. S1(arg1);
    }

    @Override
    public  ApiCall<String> X(int arg1,int arg2,int arg3) {
        return remoteSource. X(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> E0(java.lang.String arg1) {
        return remoteSource. E0(arg1);
    }

    @Override
    public  ApiCall<String> S() {
        return remoteSource. S();
    }

    @Override
    public  ApiCall<String> Y1(int arg1) {
        return remoteSource. Y1(arg1);
    }

    /**
     * The nested list of maps is forwarded by reference. Its entries are not validated here.
     */
    @Override
    public  ApiCall<String> Y(java.lang.String arg1,java.lang.String arg2,java.util.List<java.util.Map<java.lang.String, java.lang.Object> > arg3) {
        return remoteSource. Y(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> y0(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. y0(arg1,arg2);
    }

    @Override
    public  ApiCall<String> V(int arg1) {
        return remoteSource. V(arg1);
    }

    @Override
    public  ApiCall<String> J(int arg1) {
        return remoteSource. J(arg1);
    }

    @Override
    public  ApiCall<String> u2(int arg1,int arg2) {
        return remoteSource. u2(arg1,arg2);
    }

    /**
     * The argument is a boxed Integer, so null can be passed and is forwarded unchanged.
     */
    @Override
    public  ApiCall<String> v(Integer arg1) {
        return remoteSource. v(arg1);
    }

    /**
     * The double is forwarded as is. Rounding or precision handling, if any, is left to the remote
     * source.
     */
    @Override
    public  ApiCall<String> i0(int arg1,double arg2,java.lang.String arg3) {
        return remoteSource. i0(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> l1(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4,java.lang.String arg5) {
        return remoteSource. l1(arg1,arg2,arg3,arg4,arg5);
    }

    @Override
    public  ApiCall<String> h2() {
        return remoteSource. h2();
    }

    @Override
    public  ApiCall<String> h0(java.lang.String arg1) {
        return remoteSource. h0(arg1);
    }

    @Override
    public  ApiCall<String> l2(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. l2(arg1,arg2);
    }

    @Override
    public  ApiCall<String> R(int arg1) {
        return remoteSource. R(arg1);
    }

    @Override
    public  ApiCall<String> N0(int arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4) {
        return remoteSource. N0(arg1,arg2,arg3,arg4);
    }

    @Override
    public  ApiCall<String> L(java.util.Map<java.lang.String, java.lang.Object> arg1) {
        return remoteSource. L(arg1);
    }

    @Override
    public  ApiCall<String> L0() {
        return remoteSource. L0();
    }

    @Override
    public  ApiCall<String> s() {
        return remoteSource. s();
    }

    @Override
    public  ApiCall<String> f0(int arg1,int arg2) {
        return remoteSource. f0(arg1,arg2);
    }

    @Override
    public  ApiCall<String> r() {
        return remoteSource. r();
    }

    @Override
    public  ApiCall<String> C1(java.util.Map<java.lang.String, java.lang.Object> arg1) {
        return remoteSource. C1(arg1);
    }

    @Override
    public  ApiCall<String> c() {
        return remoteSource. c();
    }

    @Override
    public  ApiCall<String> o(java.lang.String arg1,int arg2,int arg3) {
        return remoteSource. o(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> k1(int arg1) {
        return remoteSource. k1(arg1);
    }

    @Override
    public  ApiCall<String> l(java.lang.String arg1) {
        return remoteSource. l(arg1);
    }

    @Override
    public  ApiCall<String> t0() {
        return remoteSource. t0();
    }

    @Override
    public  ApiCall<String> A0(java.lang.String arg1) {
        return remoteSource. A0(arg1);
    }

    /**
     * The id list is forwarded by reference. An empty or null list reaches the remote source
     * unchanged.
     */
    @Override
    public  ApiCall<String> D1(int arg1,List<Integer> arg2) {
        return remoteSource. D1(arg1,arg2);
    }

    @Override
    public  ApiCall<String> G() {
        return remoteSource. G();
    }

    @Override
    public  ApiCall<String> G0(java.lang.String arg1,java.lang.String arg2,ArrayList<BetItemBean> arg3) {
        return remoteSource. G0(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> H1(int arg1) {
        return remoteSource. H1(arg1);
    }

    @Override
    public  ApiCall<String> M0(java.lang.String arg1,java.lang.String arg2,java.lang.String arg3,java.lang.String arg4) {
        return remoteSource. M0(arg1,arg2,arg3,arg4);
    }

    @Override
    public  ApiCall<String> N() {
        return remoteSource. N();
    }

    @Override
    public  ApiCall<String> Q(java.lang.String arg1) {
        return remoteSource. Q(arg1);
    }

    @Override
    public  ApiCall<String> S0() {
        return remoteSource. S0();
    }

    @Override
    public  ApiCall<String> V1() {
        return remoteSource. V1();
    }

    @Override
    public  ApiCall<String> W0() {
        return remoteSource. W0();
    }

    @Override
    public  ApiCall<String> Z0(int arg1) {
        return remoteSource. Z0(arg1);
    }

    @Override
    public  ApiCall<String> Z1(java.lang.String arg1,java.lang.String arg2) {
        return remoteSource. Z1(arg1,arg2);
    }

    @Override
    public  ApiCall<String> a(int arg1,int arg2) {
        return remoteSource. a(arg1,arg2);
    }

    @Override
    public  ApiCall<String> b0(int arg1,int arg2) {
        return remoteSource. b0(arg1,arg2);
    }

    @Override
    public  ApiCall<String> b1(int arg1) {
        return remoteSource. b1(arg1);
    }

    @Override
    public  ApiCall<String> c2() {
        return remoteSource. c2();
    }

    @Override
    public  ApiCall<String> e() {
        return remoteSource. e();
    }

    @Override
    public  ApiCall<String> g2(java.lang.String arg1) {
        return remoteSource. g2(arg1);
    }

    @Override
    public  ApiCall<String> j(java.lang.String arg1) {
        return remoteSource. j(arg1);
    }

    @Override
    public  ApiCall<String> j2() {
        return remoteSource. j2();
    }

    @Override
    public  ApiCall<String> k0() {
        return remoteSource. k0();
    }

    @Override
    public  ApiCall<String> r0(java.lang.String arg1,int arg2) {
        return remoteSource. r0(arg1,arg2);
    }

    @Override
    public  ApiCall<String> r2(java.lang.String arg1,int arg2,java.lang.String arg3) {
        return remoteSource. r2(arg1,arg2,arg3);
    }

    @Override
    public  ApiCall<String> removeGroup(int arg1) {
        return remoteSource. removeGroup(arg1);
    }

    @Override
    public  ApiCall<String> x2(int arg1) {
        return remoteSource. x2(arg1);
    }

    public List<ContactBean> e2(String userName){
        return localSource.e2(userName);
    }

    @Override
    public void e1(ContactBean contactBean) {
        localSource.e1(contactBean);
    }

    public ContactBean q(int userId){
        return localSource.q(userId);
    }

    @Override
    public void d(Message message) {
        localSource.d(message);
    }

    @Override
    public void J1(WaiterMessage message) {
        localSource.J1(message);
    }

    @Override
    public void X0(GroupMessage message) {
        localSource.X0(message);
    }

    @Override
    public void w0(HelperMessage message) {
        localSource.w0(message);
    }

    /**
     * The whole list is handed to the local store in one call. Empty-list and duplicate handling
     * is up to the store.
     */
    @Override
    public void B(List<ContactBean> contactBeans) {
        localSource.B(contactBeans);
    }

    /**
     * All four filter and sort values reach the store in this order. Swapping state and type at a
     * call site is not caught, since both are ints.
     */
    @Override
    public List<WaiterMessage> f(String userName, int state, int type, int sort){
        return localSource.f( userName,state,type,sort);
    }

    @Override
    public List<HelperMessage> n(String userName, int type, int sort){
        return localSource.n(userName, type, sort);
    }

    @Override
    public List<BalanceHelperBean> V0(String userName){
        return localSource.V0(userName);
    }

    /**
     * The int result comes straight from the local store. Its meaning is defined there.
     */
    @Override
    public int K(WaiterMessage waiterMessage) {
        return localSource.K(waiterMessage);
    }

    @Override
    public int P1(GameMessage waiterMessage) {
        return localSource.P1(waiterMessage);
    }

    @Override
    public int T0(HelperMessage message) {
        return localSource.T0(message);
    }

    /**
     * Same argument order as f. State and type are both ints, so swapping them at a call site
     * compiles without error.
     */
    @Override
    public List<GameMessage> O(String userName, int state, int type, int sort){
        return localSource.O(userName, state, type, sort);
    }

    @Override
    public List<RecentMessages> F0(String userName) {
        return localSource.F0(userName);
    }

    /**
     * The page index is passed through unchecked. Bounds and the first page number are decided by
     * the store.
     */
    @Override
    public List<RecentMessages> H0(String userName, int page) {
        return localSource.H0(userName, page);
    }

    @Override
    public void t2(int arg1,java.lang.String arg2) {
        localSource.t2(arg1,arg2);
    }

    @Override
    public void r1(NewFriendApply msg) {
        localSource.r1(msg);
    }

    /**
     * The long results of this and the following count-style lookups come unmodified from the
     * local store.
     */
    @Override
    public long J0(String userName,int orderNumber){
        return localSource.J0(userName, orderNumber);
    }
    @Override
    public long R1(String userName){
        return localSource.R1(userName);
    }
    @Override
    public long m1(String userName,String version){
        return localSource.m1(userName, version);
    }

    @Override
    public long T1(String userName){
        return localSource.T1(userName);
    }

    @Override
    public long j1(String userName){
        return localSource.j1(userName);
    }
    @Override
    public long W1(String userName){
        return localSource.W1(userName);
    }

    @Override
    public void c0(String userName){
        localSource.c0(userName);
    }

    @Override
    public void d1(UserCache userCache) {
        localSource.d1(userCache);
    }

    @Override
    public void d2(RecentMessages recentMessages) {
        localSource.d2(recentMessages);
    }

    /**
     * This may return null if the store holds no cache for the id. No fallback is applied here.
     */
    @Override
    public UserCache l0(int userId){
        return localSource.l0(userId);
    }

    @Override
    public void v1(int userId){
        localSource.v1(userId);
    }

    @Override
    public void o0(String user_name) {
        localSource.o0(user_name);
    }

    /**
     * The lookup needs both the user name and the id. A null result from the store is returned as
     * is.
     */
    @Override
    public NewFriendApply P(String user_name, int Uid) {
        return localSource.P(user_name,Uid);
    }

    /**
     * The list is passed by reference to the store in a single call.
     */
    @Override
    public void E(List<BalanceHelperBean> balanceHelperBeans) {
        localSource.E(balanceHelperBeans);
    }

    @Override
    public void Q1(String userName) {
        localSource.Q1(userName);
    }

    @Override
    public void v2(GameMessage message) {
        localSource.v2(message);
    }
}
