/*
 * Shows an e02 menu as a list and handles submenus. The vq1 adapter lists the menu items, and a
 * tap on a row is sent to the menu through q. When a submenu with visible items is opened, j
 * builds an alert dialog around a second ExpandedMenuPresenter and an f02 helper. Menu-closed and
 * submenu-opened events are passed on to the v02 callback, if one is set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class ExpandedMenuPresenter implements w02, AdapterView.OnItemClickListener {
   public e02 menu;
   public ExpandedMenuView menuView;
   /**
    * Created lazily in j when absent; g and i only refresh it when it already exists.
    */
   public vq1 adapter;
   public v02 callback;
   public Context context;
   public LayoutInflater inflater;


   public ExpandedMenuPresenter(Context context) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
   }

   @Override
   public final void a(e02 closedMenu, boolean allMenusAreClosing) {
      v02 currentCallback = this.callback;
      if(currentCallback != null) {
         currentCallback.a(closedMenu, allMenusAreClosing);
      }

   }

   @Override
   public final boolean c(l02 item) {
      return false;
   }

   @Override
   public final void e(v02 newCallback) {
      throw null;
   }

   @Override
   public final boolean f(l02 item) {
      return false;
   }

   @Override
   public final void g() {
      vq1 currentAdapter = this.adapter;
      if(currentAdapter != null) {
         currentAdapter.notifyDataSetChanged();
      }

   }

   @Override
   public final void i(Context newContext, e02 newMenu) {
      // The context is replaced only if one was already set, and the inflater is built from the
      // new context only if missing.
      if(this.context != null) {
         this.context = newContext;
         if(this.inflater == null) {
            this.inflater = LayoutInflater.from(newContext);
         }
      }

      this.menu = newMenu;
      // Refreshing the adapter makes the list show the newly attached menu.
      vq1 currentAdapter = this.adapter;
      if(currentAdapter != null) {
         currentAdapter.notifyDataSetChanged();
      }

   }

   @Override
   public final boolean j(gj3 subMenu) {
      boolean hasVisibleItems = subMenu.hasVisibleItems();
      Context subMenuContext = subMenu.a;
      // Returning false for a submenu with no visible items means no dialog is created.
      if(!hasVisibleItems) {
         return false;
      } else {
         // The helper ties the pieces together. It is the nested presenter's callback, the list
         // click handler, and the dialog's dismiss listener, and it keeps both the submenu and the
         // dialog.
         f02 helper = new f02();

         helper.r = subMenu;
         a7 builder = new a7(subMenuContext);
         ExpandedMenuPresenter presenter = new ExpandedMenuPresenter(builder.getContext());

         helper.t = presenter;
         presenter.callback = helper;
         // Attaching the nested presenter to the submenu happens before its adapter is read, so
         // the adapter reflects the submenu.
         subMenu.b(presenter, subMenuContext);
         presenter = helper.t;
         vq1 presenterAdapter = presenter.adapter;
         if(presenterAdapter == null) {
            presenterAdapter = new vq1(presenter);
            presenter.adapter = presenterAdapter;
         }

         // The builder's w6 parameters receive the adapter and the helper as item click handler
         // before the dialog is created.
         w6 params = builder.a;
         params.o = presenterAdapter;
         params.p = helper;
         // A custom header view takes priority; otherwise the submenu's icon and title form the
         // header.
         View headerView = subMenu.o;
         if(headerView != null) {
            params.e = headerView;
         } else {
            params.c = subMenu.n;
            builder.setTitle(subMenu.m);
         }

         params.m = helper;
         (helper.s = builder.create()).setOnDismissListener(helper);
         WindowManager.LayoutParams attributes = helper.s.getWindow().getAttributes();
         // Type 1003 is WindowManager.LayoutParams.TYPE_APPLICATION_PANEL. Flag 131072 is
         // FLAG_ALT_FOCUSABLE_IM. Both are set after create but before show, so they apply when
         // the window is shown.
         attributes.type = 1003;
         attributes.flags |= 131072;
         helper.s.show();
         // The outer callback learns a submenu was opened only after its dialog is showing.
         v02 currentCallback = this.callback;
         if(currentCallback != null) {
            currentCallback.k(subMenu);
         }

         return true;
      }
   }

   @Override
   public final boolean k() {
      return false;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // The row position is mapped to a menu item through the adapter, and this presenter is
      // passed along with flag 0.
      this.menu.q(this.adapter.getItem(position), this, 0);
   }
}
